package com.ixvotec.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver whose onReceive does nothing with any intent, and its public no-argument
 * constructor lets the system create it.
 */
public class WebBroadcast extends BroadcastReceiver {
    public WebBroadcast(){}
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
