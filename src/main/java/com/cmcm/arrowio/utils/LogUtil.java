/*
 * Thin wrappers over android.util.Log. Most variants write under the fixed tag BaseLog through one
 * println helper that can append a throwable's stack trace. d(String, String) passes any tag
 * straight to Log.d, and showToast shows a short Toast.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    private static final String TAG = "BaseLog";

    private static final boolean isLog = false;

    /**
     * msg is concatenated, so a null message prints as the text null instead of failing, and the
     * stack trace follows it with no separator.
     */
    private static void log(int level, String msg, Throwable tr) {
        try {
            Log.println(level, TAG,
                    msg + (tr == null ? "" : Log.getStackTraceString(tr)));
        } catch (Exception e) {
            Log.e(TAG, "Failed to log: " + e.getMessage());
        }
    }

    public static void d(Throwable tr, String msg) {
        try {
            log(Log.DEBUG, msg, tr);
        } catch (Exception e) {
            Log.e(TAG, "Failed to d: " + e.getMessage());
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(Throwable tr, String msg) {
        try {
            log(Log.ERROR, msg, tr);
        } catch (Exception e) {
            Log.e(TAG, "Failed to e: " + e.getMessage());
        }
    }

    /**
     * A throwable without a message logs the text null followed by its trace.
     */
    public static void e(Throwable tr) {
        String msg = tr.getMessage();
        e(tr, msg);
    }

    public static void i(String msg) {
        try {
            log(Log.INFO, msg, null);
        } catch (Exception ex) {
            e(ex);
        }
    }

    public static void showLog(String msg) {
        d(TAG, msg);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
