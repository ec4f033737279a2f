/*
 * Contract for an ad provider. prepare, canShow and show drive what is displayed, and setListener
 * registers IAdListener callbacks. The host forwards Activity lifecycle events, back presses and
 * activity results to it.
 */
package com.cmcm.arrowio.ad.base;

import android.app.Activity;
import android.content.Intent;

public interface IAds {
    boolean show();
    boolean canShow();
    void prepare();
    void setListener(IAdListener adListener);
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPaused(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    boolean onBackPressed();
    boolean activityResult(int requestCode, int resultCode, Intent data);
    void destroyBanner(Activity activity);
}
