/*
 * Sends and receives broadcasts on one action string, limited to this app's package. The two
 * static helpers each build an intent and mark its kind with a boolean extra. onReceive passes
 * feedback JSON to NativeUtil, but only while the activity from AppActivity is present and not
 * finishing.
 */
package com.ixvotec.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.NativeUtil;

/**
 * Receives broadcasts on ACTION and posts the "feedback_json" extra of those flagged
 * POST_FEEDBACK_DATA; a SEND_PRIZE broadcast has no handler here.
 */
public class GameBroadcast extends BroadcastReceiver {
    /**
     * Both senders use this action and the receiver is meant to listen for it, so changing it
     * changes who gets these broadcasts.
     */
    public static final String ACTION = "com.cmcm.arrowio.webview.broadcast.gamebroadcast";

    /**
     * The receiver tests these boolean keys to decide what an intent carries.
     */
    public static final String SEND_PRIZE = "send_prize";
    public static final String POST_FEEDBACK_DATA = "post_feedback_data";

    public static void sendPrize(Context context, int scene, int id, int count) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // setPackage keeps delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(SEND_PRIZE, true);
        // The scene is stored under the key "sence", and any reader has to use that exact key.
        intent.putExtra("sence", scene);
        intent.putExtra("id", id);
        intent.putExtra("count", count);
        context.sendBroadcast(intent);
    }

    /**
     * onReceive reads "feedback_json" only when POST_FEEDBACK_DATA is true, so both extras are
     * needed.
     */
    public static void PostFeedbackData(Context context, String feedback_data){
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("feedback_json",feedback_data);
        intent.setPackage(context.getPackageName());
        intent.putExtra(POST_FEEDBACK_DATA,true);
        context.sendBroadcast(intent);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = AppActivity.getActivityRef();
        // If there is no activity reference, or it is finishing, the broadcast is dropped without
        // logging or retrying.
        if (activity != null && !activity.isFinishing() && intent.getBooleanExtra(POST_FEEDBACK_DATA, false)) {
            Log.d("Feedback", "onReceive");
            NativeUtil nativeUtil = NativeUtil.getInstance();
            // getStringExtra returns null when "feedback_json" is absent, and that null is passed
            // on unchanged.
            nativeUtil.postFeedbackJson(intent.getStringExtra("feedback_json"));
        }
    }
}
