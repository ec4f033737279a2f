package com.cmcm.arrowio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvotec.kinfoc.report.KInfocReportManager;

/**
 * Owns reporting in the service process: reports can be made once it has started.
 */
public class ReportService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Reporting begins here; until this runs, KInfocReportManager.getInstance returns null.
        KInfocReportManager.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bound; it only needs starting.
        return null;
    }
}
