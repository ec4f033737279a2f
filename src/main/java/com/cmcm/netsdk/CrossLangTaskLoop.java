/*
 * Runs string messages on a dedicated background HandlerThread. The constructor starts the thread
 * before building the handler, because getLooper waits for a started thread's looper. sendMessage
 * queues messages, and U2CrossLangHandler then handles them one at a time, in order, on that
 * thread.
 */
package com.cmcm.netsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossLangTaskLoop {
    private HandlerThread mHandlerThread;
    private Handler mHandler;



    public CrossLangTaskLoop() {
        // The second argument is the thread priority handed to the HandlerThread.
        mHandlerThread = new HandlerThread("CrossLangTaskLoop", 5);
        mHandlerThread.start();

        mHandler = new U2CrossLangHandler(mHandlerThread.getLooper());
    }

    void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * For TASK_ID_INFOC the message object must be a String holding JSON, and a parse failure is
     * logged and the message dropped; any other id is only logged.
     */
    class U2CrossLangHandler extends Handler {
        public static final int TASK_ID_INFOC = 1001;

        public U2CrossLangHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case TASK_ID_INFOC:
                    {
                        String message = "reportRsinfoc = " + msg.what;
                        Log.d("=== CrossLangTaskLoop", message);
                        String jsonString = (String) msg.obj;
                        // The payload is only parsed; the result is not used.
                        new JSONObject(jsonString);
                        break;
                    }
                    default:
                    {
                        String message = "msg.what = " + msg.what;
                        Log.d("=== CrossLangTaskLoop", message);
                    }
                }
            } catch (JSONException e) {
                Log.e("u2", e.toString());
            }
        }

    }
}
