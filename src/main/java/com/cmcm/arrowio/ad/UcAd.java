/*
 * Shows an interstitial, served as a full-screen video, through the NGA ad SDK from a lazily
 * created singleton. onCreate stores the activity and initializes the SDK. Once init and start
 * both succeed, it loads this ad and also tells UcVideoAd to load its reward video, so video
 * loading starts from here. Load callbacks set loadAdSuccess and mNGFullScreenVideoAd; canShow
 * retries a load while the flag is false, show plays the stored ad, and a close or skip clears the
 * flag and loads again. Show and close events reach the listener set through AdsFactory.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.config.NGCustomController;
import cn.uc.paysdk.face.annotation.Nullable;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;

public class UcAd extends BaseAds {
    /**
     * The app id goes into the SDK config and the placement code into each load request.
     */
    private static final String APPID = "YOUR_NGA_APP_ID";
    private static final String insertPosId = "YOUR_INTERSTITIAL_CODE_ID";
    private static UcAd sInstance;
    private IAdListener mIAdListener;
    private static final String TAg = "JIUADUcAd";
    /**
     * True from a successful load or cache callback until the next close, skip or load error;
     * show() checks it.
     */
    private boolean loadAdSuccess = false;
    /**
     * Holds the activity used for loading and showing, and is cleared by onDestroy only when that
     * same activity is destroyed.
     */
    private Activity mActivity;
    private NGAdSdk ngasdk;
    private NGFullScreenVideoAd mNGFullScreenVideoAd;

    @Override
    public void setListener(IAdListener clistener) {
        mIAdListener = clistener;
    }

    public static UcAd getInstance() {
        if (sInstance == null) {
            synchronized (UcAd.class) {
                if (sInstance == null) {
                    sInstance = new UcAd();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mActivity = activity;
        initSdk(activity);
        Log.d(TAg, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        // The identity check keeps an activity stored by a later onCreate from being cleared when
        // an older one is destroyed.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    /**
     * Loads start from SDK start and from canShow instead, so AdsFactory.prepareAd has no effect
     * for this provider.
     */
    @Override
    public void prepare() {

    }

    /**
     * Without an activity it returns false. With one, readiness is the load flag, and a missing ad
     * (a failed or used load) is requested again for a later call.
     */
    @Override
    public boolean canShow() {

        Log.d(TAg, "canShow" + loadAdSuccess);
        if (mActivity ==null){
         return  false;}
        // loadAd is asynchronous, so this call still returns false and a later call sees the
        // result.
        if (!loadAdSuccess){
            loadAd(mActivity);
        }

        return loadAdSuccess;
    }

    @Override
    public boolean show() {
        // The load callbacks set the flag one statement before they store the ad, so both are
        // checked; true only means the show was requested, and show and close events arrive later
        // through the interaction listener.
        if (loadAdSuccess){
            if (mNGFullScreenVideoAd !=null){
                mNGFullScreenVideoAd.showFullScreenVideoAd(mActivity);
                return  true;
            }
        }
        return false;
    }

    /**
     * Each override returns the superclass answer unchanged, so the SDK gets its default
     * device-data permissions and values.
     */
    private static NGCustomController getNGCustomController() {
        return new NGCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public boolean alist() {
                return super.alist();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Nullable
            @Override
            public String getDevImei() {
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Nullable
            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Nullable
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Nullable
            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }

    /**
     * Init and start are chained: start runs only from init's success callback, and loading only
     * from start's success callback, so no ad is requested before both succeed.
     */
    private void initSdk(final Activity activity) {
        NGAdConfig config = new NGAdConfig.Builder()
                .setAppId(APPID)
                .setCustomController(getNGCustomController())
                .build();
        NGAdSdk.init(activity, config, new NGAdSdk.Callback() {
            @Override
            public void success() {
                NGAdSdk.start(new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        // Load both the interstitial and the reward video once the SDK has started
                        loadAd(activity);
                        UcVideoAd.getInstance().loadAd(activity);
                        System.out.println("JIUADJIUYOU==初始化成功======start========");
                    }
                    @Override
                    public void fail(int code, String message) {
                        // Start and init failures are only printed, and no retry is scheduled
                        // here.
                        System.out.println("JIUADJIUYOU==初始化成功=========i====="+code+"====s=="+message);
                    }
                });
                System.out.println("JIUADJIUYOU==初始化成功==============");
            }

            @Override
            public void fail(int code, String message) {
                System.out.println("JIUADJIUYOU==初始化失败=============="+code+"==="+message);
            }
        });
    }

    /**
     * Each call builds a new loader from the given activity, and the callbacks overwrite the
     * shared fields, so the last callback to arrive wins; orientation 1 is passed unchanged to the
     * placement.
     */
    private void loadAd(final Activity activity) {
        Log.d(TAg, "loadAd");
        NGAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                new AdPlacement.Builder().setCodeId(insertPosId).setOrientation(1).build(),
                new NGAdBase.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // Clearing the flag makes the next canShow request another load.
                        loadAdSuccess = false;
                        Log.d(TAg, "onFailAd"+message);
                        System.out.println("JIUADJIUYOU==加载插屏====="+"onFailAd========="+code+"===="+message);
                    }
                    @Override
                    public void onFullScreenVideoAdLoad(NGFullScreenVideoAd fullScreenVideoAd) {
                        loadAdSuccess=true;
                        System.out.println("JIUADJIUYOU==加载插屏成功==============");
                        mNGFullScreenVideoAd=fullScreenVideoAd;
                        mNGFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (mIAdListener != null) {
                                    mIAdListener.onInterstitialShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // The flag is cleared before the listener runs, so a canShow
                                // called from onInterstitialClose sees false; the reload uses
                                // mActivity rather than the activity first given to loadAd.
                                loadAdSuccess=false;
                                if (mIAdListener != null) {
                                    mIAdListener.onInterstitialClose();
                                }
                                loadAd(mActivity);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {
                                // A skip reloads just like a close, but the listener is not told.
                                loadAdSuccess=false;
                                loadAd(mActivity);
                            }
                        });

                        Log.d(TAg, "onReadyAd");
                    }

                    @Override
                    public void onFullScreenVideoCached(NGFullScreenVideoAd fullScreenVideoAd) {
                        // Makes the same state change as onFullScreenVideoAdLoad.
                        loadAdSuccess=true;
                        System.out.println("JIUADJIUYOU==缓存插屏成功==============");
                        mNGFullScreenVideoAd=fullScreenVideoAd;
                        mNGFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (mIAdListener != null) {
                                    mIAdListener.onInterstitialShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                loadAdSuccess=false;
                                if (mIAdListener != null) {
                                    mIAdListener.onInterstitialClose();
                                }
                                loadAd(mActivity);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {
                                loadAdSuccess=false;
                                loadAd(mActivity);
                            }
                        });
                        Log.d(TAg, "缓存成功");
                    }
                }
        );
    }

}
