/*
 * Logs interstitial show and close events to the debug log as an IAdListener, while the video
 * start and completion callbacks do nothing.
 */
package com.cmcm.arrowio.ad;

import android.util.Log;

import com.cmcm.arrowio.ad.base.IAdListener;

public class AdListener implements IAdListener {
    public static final String REPORT_TABLE_SHOWED = "rollingsky_games_adsource";

    /**
     * Status codes numbered in sequence: interstitial success and failure are 1 and 2, and video
     * start, success and failure are 3 to 5.
     */
    public static final int INTERSTITIAL_PLAY_STATUES_SUCCESS = 1;
    public static final int INTERSTITIAL_PLAY_STATUES_FAILURE = 2;
    public static final int VIDEO_PLAY_STATUES_START = 3;
    public static final int VIDEO_PLAY_STATUES_SUCCESS = 4;
    public static final int VIDEO_PLAY_STATUES_FAILURE = 5;

    private int mAdId = -1;
    private int mSence = -1;
    /**
     * Stores the ad id and scene exactly as given, replacing the -1 defaults, with no check on
     * their values.
     */
    public AdListener(int adid, int sence) {
        mAdId = adid;
        mSence = sence;
    }

    @Override
    public void onInterstitialShow() {
        Log.d("zzb_ads", "onInterstitialShow");
    }

    @Override
    public void onInterstitialClose() {
        Log.d("zzb_ads", "onInterstitialClose");
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(boolean isError) {
    }
}
