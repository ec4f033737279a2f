/*
 * Bridges the Unity game and native Android services for ad preparation and display, closing the
 * dobber, device information and user feedback upload. Ad calls fetch the current activity from
 * AppActivity and return silently when there is none; otherwise they move onto the UI thread
 * before touching AdsFactory. Feedback starts in postFeedbackJson, which adds device fields, and
 * goes on to postFeedback, which builds a form, may attach a zipped log, posts it and reports
 * success back to Unity. Results reach the game through UnityPlayer.UnitySendMessage on the
 * DeviceHelper object.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;
import com.ixvotec.base.util.CMLog;
import com.ixvotec.internalpush.CMPPromotionUtils;
import com.ixvotec.util.Commons;
import com.ixvotec.util.CompressedFileUtil;
import com.ixvotec.util.NetworkUtil;
import com.ixvotec.webview.WebConfigManager;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class NativeUtil {
    private static final String TAG = "TuiaDobberAd";
    /**
     * Created lazily by getInstance; the private constructor keeps other classes from making their
     * own.
     */
    private static NativeUtil sInstance;

    private NativeUtil() {
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test keeps two
     * threads that both saw null from each building one.
     */
    public static NativeUtil getInstance() {
        if (sInstance == null) {
            synchronized (NativeUtil.class) {
                if (sInstance == null) {
                    sInstance = new NativeUtil();
                }
            }
        }
        return sInstance;
    }

    private String sAppVersionName;
    private String sAppVersionCode;

    /**
     * Evaluated once, when the class is initialised, so the channel read at that moment decides it
     * for the whole process. It is true only when the channel equals one of eight fixed names, and
     * a null channel gives false because equals is called on the literals.
     */
    public static final boolean HAS_DOBBER_AD = "taptap".equals(CMPPromotionUtils.getChanel())
                    || "yingyongbao".equals(CMPPromotionUtils.getChanel())
                    || "gionee".equals(CMPPromotionUtils.getChanel())
                    || "jiuyou".equals(CMPPromotionUtils.getChanel())
                    || "wdj".equals(CMPPromotionUtils.getChanel())
                    || "sisanjj".equals(CMPPromotionUtils.getChanel())
                    || "lenovo".equals(CMPPromotionUtils.getChanel())
                    || "meizu".equals(CMPPromotionUtils.getChanel());

    /**
     * Runs AdsFactory.prepareAd on the UI thread, and returns without preparing when AppActivity
     * has no activity reference.
     */
    public void prepareAd(final int adType) {
        final Activity activity = AppActivity.getActivityRef();
        if(null == activity)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CMLog.d("NativeUtil","prepareAd ----");
                AdsFactory.prepareAd(adType);
            }
        });
    }

    public boolean adCanShow(int adType, int scene) {
        // AdsFactory.isSomeoneReady takes the scene first and the ad type second, the reverse of
        // this method's parameter order.
        boolean isShow =  AdsFactory.isSomeoneReady(scene, adType);
        CMLog.d("NativeUtil","adCanShow = " + isShow +"adType = "+adType +"sence = "+ scene);
        return isShow;
    }


    /**
     * 展示各种类型的广告, 使用广告管理类轮询出id
     */
    public void showAd(final int adType, final int scene) {
        CMLog.d("NativeUtil","showAd = " + adType);
        System.out.println("NativeUtil========showAd+adType"+adType);
        final Activity activity = AppActivity.getActivityRef();
        if (null == activity)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isShow = false;
                // Walks the cloud ad ids in the order getCloudKey returns them, skips any whose
                // type differs from adType, and stops at the first id whose show() returns true;
                // if none shows, nothing is reported to Unity.
                Integer[] ads = AdsFactory.getCloudKey();
                for (int i = 0; i < ads.length; i++) {
                    int id = ads[i];
                    if (AdsFactory.getADTyle(id) != adType) {
                        System.out.println("NativeUtil=AdsFactory.getADTyle(id)======"+AdsFactory.getADTyle(id) + "id ===" + id);
                        continue;
                    }
                    IAds ad = AdsFactory.getAdInstance(id, new IAdListener() {
                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoCompleted(boolean skip) {
                        	// Unity receives the inverse of skip as a string: a video watched to
                        	// the end sends "true" and a skipped one sends "false".
                        	UnityPlayer.UnitySendMessage("DeviceHelper", "innerVideoComplete",String.valueOf(skip ? false:true));
                        }

                        @Override
                        public void onInterstitialShow() {

                        }

                        @Override
                        public void onInterstitialClose() {

                        }
                    });
                    // isShow only changes here, so an id whose ad is null or not ready leaves it
                    // false and the loop moves on to the next id.
                    if (ad != null && ad.canShow()) {
                        isShow = ad.show();
                        CMLog.d("NativeUtil","showAd = " + adType +"id = "+id+"isShow = " + isShow);



                    }
                    if (isShow) {
                        break;
                    }
                }
            }
        });
    }

    public void closeBanner(int scence) {
        
    }

    /**
     * @desc 上传反馈
     */
    public void postFeedbackJson(String json) {
        // Any failure, such as json not being a JSON object, is printed and swallowed, so nothing
        // is posted and Unity gets no reply.
        try {
            JSONObject jsonstr = new JSONObject(json);
            jsonstr.put("model", getModel());
            jsonstr.put("sysversion", getOSVersion());
            // uuid is the stored deviceId, or an empty string when none has been saved.
            jsonstr.put("uuid", WebConfigManager
                    .getInstanse(GameApp.mContext)
                    .getStringValue("deviceId", ""));
            jsonstr.put("version", getVersionCode());
            // Passes a string rather than the object, so postFeedback parses it again.
            postFeedback(jsonstr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭推啊挂件广告
     */

    public static void closeTuiaDobber(int scene) {
        Log.d(TAG,"closeTuiaDobber============111111111111=====================1");
        final Activity activity = AppActivity.getActivityRef();
        if(null == activity){
            Log.d(TAG,"closeTuiaDobber=====1111111111============================2");
            return;
        }
        // The close request reaches AdsFactory only on channels where HAS_DOBBER_AD is true;
        // elsewhere the call does nothing after the activity check.
        if (HAS_DOBBER_AD) {
            Log.d(TAG,"closeTuiaDobber=====1111111111============================3");
            AdsFactory.closeTuiaDobber(scene, activity);
        }
    }

    /**
     * @desc 上传反馈 报文格式
     */
    private void postFeedback(String json) {
        try {
            JSONObject jsonstr = new JSONObject(json);
            // Form fields for the feedback post; any key missing from json becomes an empty string
            // through optString.
            HashMap<String, Object> subParam = new HashMap<>();
            subParam.put("app_id", 23 + "");
            subParam.put("chanel", "0");
            subParam.put("type", "feedback");
            subParam.put("model", jsonstr.optString("model"));
            subParam.put("sysversion", jsonstr.optString("sysversion"));
            subParam.put("uuid", jsonstr.optString("uuid"));
            subParam.put("version", jsonstr.optString("version"));
            subParam.put("contact", jsonstr.optString("contact"));
            subParam.put("syslang", WebConfigManager
                    .getInstanse(GameApp.mContext).getStringValue("key_lan", "zh"));
            // content is the user's message, a blank line, then a UserID line and a Channel line,
            // e.g. "lag\n\nUserID: 42\nChannel: x".
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append(jsonstr.optString("feedback_msg"));
            contentBuilder.append("\n\n");
            contentBuilder.append("UserID: " + WebConfigManager
                    .getInstanse(GameApp.mContext).getStringValue("userId", ""));
            contentBuilder.append("\n");
            contentBuilder.append("Channel: " + CMPPromotionUtils.getChanel());

            subParam.put("content", contentBuilder.toString());

            File logZip = null;

            // A log is attached only when log_path is set, the file exists and zipping yields a
            // file that exists; the zip then goes under "log" and havelog is "yes", otherwise both
            // keys are left out.
            String fileName = WebConfigManager.getInstanse(GameApp.mContext)
                    .getStringValue("log_path", "");
            if (!TextUtils.isEmpty(fileName)) {
               File file = new File(fileName);
                if (file.exists()) {
                    logZip = CompressedFileUtil.zipLogInfo(file);
                    if (logZip != null && logZip.exists()) {
                        subParam.put("log", logZip);
                        subParam.put("havelog", "yes");
                    }
                }
            }
            Log.d("cheng", " start: post ");
           // Copied into a final local so the callback can delete the zip once the response
           // arrives.
           final File finalLogZip = logZip;
            NetworkUtil.getInstance().post("https://feedback.example/report",
                    subParam, new NetworkUtil.ICallback() {
                        @Override
                        public void onResponse(int statusCode, String body) {
                            // The zip is deleted on every response, whatever the status code,
                            // before the body is examined.
                            if(finalLogZip != null) {
                                finalLogZip.delete();
                            }
                            if (!TextUtils.isEmpty(body)) {
                                try {
                                    JSONObject obj = new JSONObject(body);
                                    // Success needs a JSON body whose code is 0; an empty or
                                    // unparsable body, or any other code, sends nothing to Unity.
                                    if (obj.optInt("code") == 0) {
                                        sendUnityMessage("DeviceHelper", "showFeedbackSuccess", "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Thin wrapper around UnitySendMessage, used by the feedback callback to reach the game.
     */
    public void sendUnityMessage(String objectName, String methodName, String arg1) {
        UnityPlayer.UnitySendMessage(objectName, methodName, arg1);
    }

    /**
     * 得到手机型号
     */
    public String getModel() {
        return AndroidUtils.getDeviceInfo(GameApp.mContext).strModel;
    }

    /**
     * 得到系统 SDK 版本号
     */
    public String getOSVersion() {
        // The API level as a decimal string, e.g. level 28 becomes "28".
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * @return String
     * @desc 获取VersionCode
     */
    public String getVersionCode() {
        // Caches the first non-empty version code; while the lookup returns empty, it is repeated
        // on every call.
        if (TextUtils.isEmpty(sAppVersionCode)) {
            sAppVersionCode = AndroidUtils.getVersionCode(GameApp.mContext);
        }
        return sAppVersionCode;
    }

    public String getAndroidId() {
        return Commons.getAndroidID(GameApp.mContext);
    }

    /**
     * 获取UUID
     */
    public String getUUID() {
        return AndroidUtils.getUUID(GameApp.mContext);
    }

    /**
     * 获取系统地区代码(小写)
     */
    public String getSystemLanguage() {
        // Returns the country part of the configuration locale in lower case: a zh_CN locale gives
        // "cn", and a locale without a country gives an empty string.
        return GameApp.mContext.getResources().getConfiguration().locale.getCountry().toLowerCase();
    }



}
