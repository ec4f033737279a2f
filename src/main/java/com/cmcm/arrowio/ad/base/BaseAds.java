package com.cmcm.arrowio.ad.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Defaults for an ad: the lifecycle, back and result events do nothing unless a subclass needs
 * them.
 */
public abstract class BaseAds implements IAds {

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public boolean onBackPressed() {
        // False: the ad did not take the back press.
        return false;
    }

    @Override
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        // False: the result was not for this ad.
        return false;
    }

    /**
     * No banner to remove unless a subclass shows one.
     */
    @Override
    public void destroyBanner(Activity activity) {
    }
}
