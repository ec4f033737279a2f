/*
 * Starts one HandlerThread on the first post and queues every runnable on its looper, so all jobs
 * run one at a time, in post order.
 */
package com.cmcm.arrowio;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One shared worker thread for short background jobs.
 */
public class BackgroundThread {
    private static Handler sHandler;

    /**
     * Synchronized so that two first callers cannot each create a thread.
     */
    public static synchronized void post(Runnable runnable) {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("BackgroundThread");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.post(runnable);
    }
}
