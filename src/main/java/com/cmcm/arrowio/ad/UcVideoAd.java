/*
 * Shows rewarded videos through the same ad SDK from a lazily created singleton, while SDK setup
 * and the first load happen in UcAd. An ad is ready exactly when mNGRewardVideoAd holds one: the
 * load and cached callbacks store it, canShow and show request a new load while it is null, and a
 * reward or a close clears it. When the reward arrives, the listener gets onVideoCompleted(false);
 * a close then reloads through prepare, using the activity kept by onCreate.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.config.AdPlacement;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;

public class UcVideoAd extends BaseAds {
    private static final String APPID = "YOUR_NGA_APP_ID";
    private static final String VideoPosId = "YOUR_REWARD_VIDEO_CODE_ID";
    private static UcVideoAd sInstance;
    private IAdListener mIAdListener;
    private static final String TAg = "JIUADUcVideoAd";
    /**
     * Stored by onCreate and used for every load and show.
     */
    private Activity mActivity =null;
    private NGRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private NGRewardVideoAd mNGRewardVideoAd;
    /**
     * Set true and back to false inside onRewardArrived, and set false on a video error.
     */
    public Boolean isComplete=false;

    @Override
    public void setListener(IAdListener clistener) {
        mIAdListener = clistener;
    }

    public static UcVideoAd getInstance() {
        if (sInstance == null) {
            synchronized (UcVideoAd.class) {
                if (sInstance == null) {
                    sInstance = new UcVideoAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mActivity=activity;
        initSdk(activity);
        Log.d(TAg, "onCreate====111111");
    }

    @Override
    public void onDestroy(Activity activity) {
        // The identity check keeps an activity stored by a later onCreate from being cleared.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    @Override
    public void prepare() {

        Log.d(TAg, "into prepare()");
        // With no activity there is nothing to load from, so the load is skipped.
        if (mActivity!=null){loadAd(mActivity);}

    }

    @Override
    public boolean canShow() {
        Log.d(TAg, "canShow"+(mNGRewardVideoAd !=null));
        // A null ad starts an asynchronous load and this call still returns false; for example,
        // right after a reward the first canShow is false, and a later one is true once a load
        // callback stores an ad.
        if (mNGRewardVideoAd ==null){
            loadAd(mActivity);
        }
        return  (mNGRewardVideoAd !=null);
    }

    @Override
    public boolean show() {
        // canShow already starts a load when no ad is held, so when mActivity is set this branch
        // sends a second load request.
        if (canShow()){
            mNGRewardVideoAd.showRewardVideoAd(mActivity);
            return true;
        }else {
            if (mActivity!=null){loadAd(mActivity);}
            return false;
        }

    }

    // The SDK is initialized by UcAd, which also triggers the first video load
    private void initSdk(final Activity activity) {
    }
    /**
     * Public so UcAd can start the first load once the SDK has started; each call uses a fresh
     * loader, and results arrive later in the callbacks below.
     */
    public void loadAd(final Activity activity) {
        Log.d(TAg, "JIUADloadAd======================151");
        NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdPlacement.Builder().setCodeId(VideoPosId)
                        .setOrientation(1)
                        .build(),
                new NGAdBase.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // On error the field keeps any earlier ad that is not used up yet.
                        System.out.println("JIUADJIUYOU==加载视频======="+"onError======="+code+"==="+message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(NGRewardVideoAd rewardVideoAd) {

                        // Storing the ad is what makes canShow return true.
                        mNGRewardVideoAd=rewardVideoAd;
                        System.out.println("JIUADJIUYOU==加载视频成功=======");
                        mNGRewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // Closing uses up the ad, reward or not, and reloads through
                                // prepare, which needs the stored activity.
                                mNGRewardVideoAd=null;
                                prepare();
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {

                                // A video error resets only the flag, and the ad stays stored
                                // until it is closed or rewarded.
                                isComplete=false;
                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                                // The reward is reported only when a listener is set, and its
                                // arguments are not passed on; the ad is cleared either way.
                                if (mIAdListener != null) {
                                    isComplete = true;
                                    if (isComplete) {
                                        mIAdListener.onVideoCompleted(false);
                                        isComplete = false;
                                    }
                                }
                                // The ad is cleared without a reload; the reload comes from
                                // onAdClose through prepare.
                                mNGRewardVideoAd=null;
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });

                    }

                    @Override
                    public void onRewardVideoCached(NGRewardVideoAd rewardVideoAd) {
                        // Same handling as onRewardVideoAdLoad, so whichever callback runs last
                        // leaves its ad stored.
                        mNGRewardVideoAd=rewardVideoAd;
                        System.out.println("JIUADJIUYOU==缓存视频成功=======onError=======");
                        mNGRewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                mNGRewardVideoAd=null;
                                // prepare reloads only when mActivity is set.
                                prepare();
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {

                                isComplete=false;
                            }

                            @Override
                            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                                if (mIAdListener != null) {
                                    isComplete = true;
                                    if (isComplete) {
                                        mIAdListener.onVideoCompleted(false);
                                        isComplete = false;
                                    }
                                }
                                mNGRewardVideoAd=null;
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }
                }
        );
    }
}
