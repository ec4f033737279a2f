/*
 * Callbacks for a video ad starting and finishing, and an interstitial showing or closing.
 */
package com.cmcm.arrowio.ad.base;

public interface IAdListener {
    void onVideoStarted();
    // completed: 0--not completed 1--completed
    void onVideoCompleted(boolean completed);
    void onInterstitialShow();
    void onInterstitialClose();
}
