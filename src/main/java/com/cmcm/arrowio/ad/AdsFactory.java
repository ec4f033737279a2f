/*
 * Maps ad type codes to the singleton ad providers and offers static helpers to fetch, preload and
 * check them. prepareAd and isSomeoneReady turn a small type constant (1, 2 or 5) into a
 * four-digit ad id, then call getAdInstance, which returns the shared provider for that id or null
 * for any other id. Both helpers catch and print every exception, so a failure shows up as a no-op
 * or as false.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;

import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;

public class AdsFactory {

    /**
     * Ad ids whose thousands digit is the matching type constant below: 1011 / 1000 = 1 (video),
     * 2011 / 1000 = 2 (image), 5011 / 1000 = 5 (dobber).
     */
    public static final int TYPE_AD_InterstitialAd = 2011;
    public static final int TYPE_VedioAd = 1011;
    public static final int TYPE_Dobber = 5011;

    /**
     * Type constants; offerwall (3) and reward image (4) have no id mapping, so in prepareAd and
     * isSomeoneReady they keep id 0 and find no provider.
     */
    public static int TYPE_AD_VIDEO = 1;
    public static int TYPE_AD_IMAGE = 2;
    public static int TYPE_AD_OFFERWALL = 3;
    public static int TYPE_AD_REWARD_IMAGE = 4;
    public static int TYPE_AD_DOBBER = 5;

    /**
     * Returns the singleton for the id and attaches the listener only when both are non-null, so a
     * null listener leaves any listener set earlier in place.
     */
    public static IAds getAdInstance(int adId, IAdListener listener) {
        IAds mIAds = null;
        if (adId == TYPE_AD_InterstitialAd) {
            mIAds = UcAd.getInstance();
        } else if (adId == TYPE_VedioAd) {
            mIAds = UcVideoAd.getInstance();
        } else if (adId==TYPE_Dobber) {
            mIAds=TuiaDobberAd.getInstance();
        }
        if (mIAds != null && listener != null) {
            try {
                mIAds.setListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mIAds;
    }
    public static void prepareAd(int type) {
        try {
            int adId = 0;
            if (type == TYPE_AD_VIDEO) {
                adId=TYPE_VedioAd;
            } else if (type == TYPE_AD_IMAGE) {
                adId=TYPE_AD_InterstitialAd;
            }else if(type==TYPE_AD_DOBBER){
                adId= TYPE_Dobber;
            }
            // The null listener keeps whatever listener the provider already holds.
            IAds mIads = getAdInstance(adId, null);
            if (mIads != null) {
                mIads.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Example: type 1 maps to id 1011, so the result is the video provider's canShow(); type 3
     * keeps id 0, finds no provider and returns false.
     */
    public static boolean isSomeoneReady(int sence, int type) {
        try {
            int adId = 0;
            if (type == TYPE_AD_VIDEO) {
                adId=TYPE_VedioAd;
            } else if (type == TYPE_AD_IMAGE) {
                adId=TYPE_AD_InterstitialAd;
            }else if(type==TYPE_AD_DOBBER){
                adId= TYPE_Dobber;
            }
            IAds mIads = getAdInstance(adId, null);
            if (mIads != null && mIads.canShow()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Lists the ids in the order interstitial, video, dobber.
     */
    public static Integer[] getCloudKey() {
        return new Integer[]{TYPE_AD_InterstitialAd, TYPE_VedioAd,TYPE_Dobber};
    }

    /**
     * Integer division drops the last three digits; for example, 5011 gives 5.
     */
    public static int getADTyle(int res) {
        return res / 1000;
    }

    /**
     * res is compared with the type constant 5, not the id 5011, so callers pass a type such as
     * getADTyle(id).
     */
    public static void closeTuiaDobber(int res,Activity activity){
        if (res==TYPE_AD_DOBBER){
            TuiaDobberAd.getInstance().destroyDobberAd(activity);
        }
    }
}
