// Stand-in for the ad service's SDK, which can't be had here. init, then start, answer on the main
// thread; once started every load is filled, and a shown ad plays through its listener's
// callbacks (show, complete, reward for a rewarded video, close). A test's own call may leave loads
// unfilled.
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;

public class NGAdSdk {
    private static boolean sInited;
    private static boolean sStarted;
    private static boolean sNoFill;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, NGAdConfig config, final Callback callback) {
        sInited = config != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (sInited) {
                    callback.success();
                } else {
                    callback.fail(1, "no config");
                }
            }
        });
    }

    public static void start(final Callback callback) {
        sStarted = sInited;
        post(new Runnable() {
            @Override
            public void run() {
                if (sStarted) {
                    callback.success();
                } else {
                    callback.fail(2, "not initialized");
                }
            }
        });
    }

    /** Test control: the next loads fail as unfilled (true) or are filled (false). */
    public static void setNoFill(boolean noFill) {
        sNoFill = noFill;
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class AdManager {
        public AdNative createAdNative(Activity activity) {
            return new AdNative();
        }
    }

    public static class AdNative {
        public void loadFullScreenVideoAd(final AdPlacement placement, final NGAdBase.FullScreenVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!sStarted || sNoFill) {
                        listener.onError(3, sStarted ? "no fill" : "sdk not started");
                        return;
                    }
                    NGFullScreenVideoAd ad = new NGFullScreenVideoAd();
                    listener.onFullScreenVideoAdLoad(ad);
                    listener.onFullScreenVideoCached(ad);
                }
            });
        }

        public void loadRewardVideoAd(final AdPlacement placement, final NGAdBase.RewardVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!sStarted || sNoFill) {
                        listener.onError(3, sStarted ? "no fill" : "sdk not started");
                        return;
                    }
                    NGRewardVideoAd ad = new NGRewardVideoAd();
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached(ad);
                }
            });
        }
    }
}
