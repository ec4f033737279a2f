package com.ixvotec.util;

import android.os.Build;

import com.cmcm.arrowio.AndroidUtils;
import com.cmcm.arrowio.BuildConfig;
import com.cmcm.arrowio.GameApp;
import com.ixvotec.webview.WebConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts that web pages ask for, as JSON.
 */
public class WebUtils {

    public static String getDeviceInfo() {
        return deviceInfo().toString();
    }

    /** For activity pages: the device facts with the channel and the user. */
    public static String createActDeviceInfo() {
        // Each call builds fresh JSON, so these extra keys never reach getDeviceInfo's output.
        JSONObject info = deviceInfo();
        try {
            info.put("channel", BuildConfig.FLAVOR);
            // "" is the default when the config gives no userId.
            info.put("userId", config().getStringValue("userId", ""));
        } catch (JSONException e) {
        }
        return info.toString();
    }

    /** For the feedback page: the device facts with the language that feedback carries. */
    public static String getFeedbackDeviceinfo() {
        JSONObject info = deviceInfo();
        try {
            // "zh" is the default when the config gives no key_lan.
            info.put("syslang", config().getStringValue("key_lan", "zh"));
        } catch (JSONException e) {
        }
        return info.toString();
    }

    private static JSONObject deviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            // The SDK level as text, e.g. "28".
            info.put("sysversion", String.valueOf(Build.VERSION.SDK_INT));
            info.put("version", AndroidUtils.getVersionCode(GameApp.mContext));
            // uuid is the web config's deviceId, with "" as the default.
            info.put("uuid", config().getStringValue("deviceId", ""));
        } catch (JSONException e) {
        }
        return info;
    }

    private static WebConfigManager config() {
        return WebConfigManager.getInstanse(GameApp.mContext);
    }
}
