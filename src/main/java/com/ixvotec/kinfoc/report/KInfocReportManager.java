/*
 * One instance, created by start and null before then, posts each client's table and fields as a
 * form body. It returns whether the server answered 200. The game-state hooks only log.
 */
package com.ixvotec.kinfoc.report;

import com.ixvotec.base.util.CMLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends report rows to the report server. There is none until ReportService has started it.
 */
public class KInfocReportManager {
    public static final String REPORT_URL = "http://report.example/kinfoc";
    private static final String TAG = "KInfoc";
    private static KInfocReportManager sInstance;

    private KInfocReportManager() {
    }

    /**
     * Repeated calls keep the first instance.
     */
    public static synchronized void start() {
        if (sInstance == null) {
            sInstance = new KInfocReportManager();
        }
    }

    /**
     * Returns null until start has run, so callers in other processes must check for null.
     */
    public static synchronized KInfocReportManager getInstance() {
        return sInstance;
    }

    public KInfocReportClient CreateClient() {
        return new KInfocReportClient();
    }

    /** Posts "table=<table>&<fields>"; call it off the UI thread. */
    public boolean Report(KInfocReportClient client) {
        HttpURLConnection conn = null;
        try {
            String body = "table=" + URLEncoder.encode(client.mTable, "UTF-8") + "&" + client.mInfo;
            conn = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any other status, a timeout or an I/O error gives false.
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            CMLog.printStackTrace(TAG, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void onGameResume() {
        CMLog.d(TAG, "game resume");
    }

    public void onGamePause() {
        CMLog.d(TAG, "game pause");
    }

    public void onGameExit() {
        CMLog.d(TAG, "game exit");
    }
}
