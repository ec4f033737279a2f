package com.ixvotec.base.util;

import android.util.Log;

/**
 * Log helpers of the SDK parts, one tag per call.
 */
public class CMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Same as d.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printStackTrace(String tag, Throwable e) {
        // The whole stack trace goes out as one error entry under tag.
        Log.e(tag, Log.getStackTraceString(e));
    }
}
