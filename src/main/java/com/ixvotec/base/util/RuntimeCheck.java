package com.ixvotec.base.util;

import android.content.Context;

/**
 * Which process this is. The app declares no separate service process: the main process (no ':'
 * in its name) holds both the UI and the service role, the data files among them.
 */
public class RuntimeCheck {
    public static Context mContext;
    private static boolean sMainProcess;

    public static void init(Context context, String processName) {
        mContext = context.getApplicationContext();
        // A name like "pkg:remote" counts as another process; any name without ':' as main.
        sMainProcess = !processName.contains(":");
    }

    /**
     * Same test as IsUIProcess: in the main process both are true.
     */
    public static boolean IsServiceProcess() {
        return sMainProcess;
    }

    public static boolean IsUIProcess() {
        return sMainProcess;
    }

    /** Service-only code calls this before it touches the service's data. */
    public static void CheckServiceProcess() {
        // Before init this also throws, since the flag starts false.
        if (!IsServiceProcess()) {
            throw new IllegalStateException("not the service process");
        }
    }
}
