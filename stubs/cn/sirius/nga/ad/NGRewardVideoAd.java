// Stand-in for the ad SDK's rewarded video ad: showing it plays show, complete, reward and close.
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Bundle;

import cn.sirius.nga.NGAdSdk;

public class NGRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean verified, int amount, Bundle extra);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and plays no video, unlike the real SDK; the reward is fixed at
     * verified, amount 1.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        NGAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardArrived(true, 1, new Bundle());
                    l.onAdClose();
                }
            }
        });
    }
}
