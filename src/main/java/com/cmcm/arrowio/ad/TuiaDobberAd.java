/*
 * Provides the dobber ad slot as a lazily created singleton whose ad methods report nothing
 * available: canShow and show return false, while prepare, destroyDobberAd and GetDobberAd have no
 * body. setListener only stores the listener, and onCreate logs before passing the activity to
 * BaseAds.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;

public class TuiaDobberAd extends BaseAds {
    private static final String TAG = "TuiaDobberAd";
    private IAdListener mIAdListener;
    private boolean loadAdSuccess = false;
    private ListView mListView;
    private Activity mActivity;
    private Handler hd = new Handler();
    private static int DOBBER_AD_ID = 267754;
    private static TuiaDobberAd sInstance;
    private static boolean adShowing = false;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static TuiaDobberAd getInstance() {
        if (sInstance == null) {
            synchronized (TuiaDobberAd.class) {
                if (sInstance == null) {
                    Log.i(TAG, "getInstance-----------------------------------789789");
                    sInstance = new TuiaDobberAd();
                }
                Log.i(TAG, "getInstance--------------------11111111111---------------789789");
            }
        }
        return sInstance;
    }

    @Override
    public void setListener(IAdListener clistener) {
        mIAdListener = clistener;
    }

    /**
     * Returning false here makes AdsFactory.isSomeoneReady report this slot as not ready for type
     * 5.
     */
    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "tuia----------onCreate=======================================");
        super.onCreate(activity);
    }

    /**
     * Reached from AdsFactory.closeTuiaDobber when it receives type 5.
     */
    public void destroyDobberAd(Activity activity) {

    }

    public void GetDobberAd(Activity activity) {

    }
}
