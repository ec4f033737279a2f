/*
 * Exposes methods to page JavaScript through the WebView bridge, letting a web page read device
 * and package info, check Wi-Fi, launch apps, copy text, show toasts, hide loading views, close
 * the activity and hand callback names to the host. Host state is the weakly held activity and an
 * optional callback, both fixed at construction. Most methods that use the activity read it first
 * and return quietly once it has been collected. Bridge calls arrive off the UI thread, so view
 * and callback work is posted with runOnUiThread.
 */
package com.ixvotec.webview;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcm.arrowio.BackgroundThread;
import com.cmcm.arrowio.GameApp;
import com.ixvotec.util.NetUtil;
import com.ixvotec.util.Commons;
import com.ixvotec.util.PackageUtil;
import com.ixvotec.util.WebUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsInterface {
    /**
     * Weak so the bridge does not keep the activity alive; a null get means the activity is gone.
     */
    private WeakReference<Activity> refActivity;
    /**
     * May be null, from the one-argument constructor, so every use checks it before calling.
     */
    private JsActivityCallBack mCallBack;
    /**
     * Keys of the JSON object built by get_device_info.
     */
    public static final String APP_VERSION = "app_version";
    public static final String API_VERSION = "api_version";
    public static final String DEVICE_ID = "did";
    public static final String DEVICE_TYPE = "device_type";
    public static final String IMEI = "imei";

    public WebJsInterface(Activity activity) {
        // With no callback, hideWaitingView and the register methods only read the activity and
        // post nothing useful.
        this(activity, null);
    }

    public WebJsInterface(Activity activity, JsActivityCallBack callBack) {
        if (refActivity == null) {
            refActivity = new WeakReference<Activity>(activity);
        }
        mCallBack = callBack;
    }

    /**
     * used by web to get the device info
     */
    @JavascriptInterface
    public String getDeviceinfo() {
        return WebUtils.getDeviceInfo();
    }

    @JavascriptInterface
    public String get_device_info() {
        // Uses the app-wide static context, so this works even after the activity is collected.
        Context context = GameApp.mContext;
        JSONObject jobt = new JSONObject();
        String appVersion = String.valueOf(PackageUtil.getVersionCode(context, context.getPackageName()));
        if (appVersion == null) {
            appVersion = "";
        }
        try {
            jobt.put(APP_VERSION, appVersion);
            // Produces fields like app_version "12" as text, api_version 1, did "", device_type 2
            // and imei "" as a JSON string.
            jobt.put(API_VERSION, 1);
            jobt.put(DEVICE_ID, "");
            jobt.put(DEVICE_TYPE, 2);
            jobt.put(IMEI, "");
        } catch (JSONException ex) {
        }
        // A JSONException is swallowed, so the string holds whatever keys were put before it.
        return jobt.toString();
    }

    /**
     * used by web to check whether a application is install
     */
    @JavascriptInterface
    public boolean isPkInstall(String pkName) {
        return PackageUtil.isHasPackage(GameApp.mContext, pkName);
    }

    @JavascriptInterface
    public void go2Google(final String href) {
        Activity activity = refActivity.get();

        String url = href.trim();
    }

    /**
     * used by web to open a application
     */
    @JavascriptInterface
    public void openApp(final String pkName) {
        // The launch runs via BackgroundThread, and only while the activity is still alive. It
        // uses the app context, and null or empty package names are skipped.
        BackgroundThread.post(new Runnable() {

            @Override
            public void run() {
                Activity activity = refActivity.get();
                if (activity != null) {
                    if (!TextUtils.isEmpty(pkName))
                        PackageUtil.openApp(GameApp.mContext, pkName);
                }
            }
        });
    }

    /**
     * used by web to judge whether wifi network is available
     */
    @JavascriptInterface
    public boolean isWifiAvailable() {
        return NetUtil.isWifiNetworkUp(GameApp.mContext);
    }

    /**
     * used by web to hide the waiting view and show the web view
     */
    @JavascriptInterface
    public void hideWaitingView() {
        Activity activity = refActivity.get();
        if (activity != null) {
            // The callback runs on the UI thread because bridge methods are invoked on a WebView
            // worker thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.showWebView();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void isGetExchangeCode(boolean isGet) {
        Activity activity = refActivity.get();
        if ((activity == null)) {
            return;
        }
        if (!isGet) {
        }
    }

    /**
     * used by web to get activity device info
     */
    @JavascriptInterface
    public String getActDeviceInfo() {
        return WebUtils.createActDeviceInfo();
    }

    /** used by web to close web view*/
    @JavascriptInterface
    public void closeWebView() {
        Activity activity = refActivity.get();
        if(activity == null) {
            return;
        }
        // Skips finish when the activity is already finishing, so repeated page calls do not
        // finish it twice.
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * used by web to register a share callback
     */
    @JavascriptInterface
    public void registerShareCallback(final String jsCallback) {
        Activity activity = refActivity.get();
        if(activity == null) {
            return;
        }
        // The page's callback string is passed unchanged to the host on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.shareCallBack(jsCallback);
                }
            }
        });

    }

    /**
     * used by web to register a login callback
     */
    @JavascriptInterface
    public void registerLoginCallback(final String jsCallback) {
        Activity activity = refActivity.get();
        if(activity == null) {
            return;
        }
        // Same UI-thread hand-off as the share callback, but for the login callback name.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mCallBack != null) {
                    mCallBack.loginCallBack(jsCallback);
                }
            }
        });
    }

    @JavascriptInterface
    public void login() {

    }

    /**
     * Always returns false whatever fbId is.
     */
    @JavascriptInterface
    public boolean isClickLike(int fbId) {
        return false;
    }

    /**
     * Returns the fixed value 2 on every call.
     */
    @JavascriptInterface
    public int isNewUser() {
        return 2;
    }

    @JavascriptInterface
    public void saveEmailKey(String key) {
    }

    @JavascriptInterface
    public String getEmailKey() {

        // Always returns an empty key.
        return "";
    }

    @JavascriptInterface
    public void sendPrize(String params) {
    }

    @JavascriptInterface
    public void reportLoginBtnClick() {

    }

    @JavascriptInterface
    public void reportLoginBtnPV() {

    }

    /** used by web to get whether the user has installed a application */
    @JavascriptInterface
    public boolean isInstallApp(String pkgName) {
        // Uses Commons rather than PackageUtil, unlike isPkInstall.
        return Commons.isHasPackage(GameApp.mContext, pkgName);
    }


    @JavascriptInterface
    public void copyToClipboard(String msg) {
        // Null or empty text returns early, so the page can never clear the clipboard this way.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The text-only ClipboardManager; setText replaces the current clip with plain text.
        ClipboardManager clipboard = (ClipboardManager) GameApp.mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(msg);
    }

    @JavascriptInterface
    public void postFeedbackData(String json) {
        // Precondition: the interface must be built with a WebViewActivity, or this cast throws
        // ClassCastException.
        WebViewActivity activity = (WebViewActivity)refActivity.get();
        if(activity != null) {
            // Logs the raw JSON under the tag "Feedback" before forwarding it with the activity.
            Log.d("Feedback","js json: "+json);
            GameBroadcast.PostFeedbackData(activity,json);
        }
    }

    @JavascriptInterface
    public String getFeedbackDeviceinfo() {
       return WebUtils.getFeedbackDeviceinfo();
    }

    @JavascriptInterface
    public void closeLoading() {
        // Declared final so the UI runnable can reach it; the runnable holds a strong reference
        // until it runs.
        final WebViewActivity activity = (WebViewActivity) refActivity.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    WebViewLayout layout = activity.getLayout();
                    // The layout may be absent, and then nothing is hidden.
                    if (layout != null) {
                        layout.hideLoadingView();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void doH5Report(int page) {

    }

    @JavascriptInterface
    public void showToast(final String toast) {
        final Activity activity = refActivity.get();
        if(activity == null) {
            return;
        }
        // A Toast must be created on the UI thread, so it is posted there with the captured
        // activity as context.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,toast,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void shareToFacebook(String json) {
    }

}
