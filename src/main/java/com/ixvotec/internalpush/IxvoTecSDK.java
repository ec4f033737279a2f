package com.ixvotec.internalpush;

import android.app.Activity;
import android.content.Context;

import com.cmcm.arrowio.BackgroundThread;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.ixvotec.base.util.SdkdsNativeUtil;

/**
 * Starts the SDK parts for the game activity once the user has agreed to the privacy policy.
 */
public class IxvoTecSDK {

    public static void init(Activity activity) {
        SdkdsNativeUtil.init(activity);
        // The application context, so the pull holds no reference to the activity.
        final Context context = activity.getApplicationContext();
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, since pull does network I/O on the calling thread.
                CloudConfig.getInstance().pull(context);
            }
        });
    }
}
