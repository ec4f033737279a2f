/*
 * Stores typed settings in one private SharedPreferences file, "web_config", behind a singleton
 * that is created on first use. Each setter opens a fresh editor holding one change and hands it
 * to SharePreferenceUtil.applyToEditor. Each getter reads the preferences directly and returns the
 * caller's default when the key has no value.
 */
package com.ixvotec.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotec.base.util.SharePreferenceUtil;

/**
 * Settings shared by the web pages and the game (device id, user id, language, log path).
 */
public class WebConfigManager implements IWebConfigManager {
    /**
     * Null until the first getInstanse call; after that the same object serves every caller in the
     * process.
     */
    private static WebConfigManager sInstance;
    private final SharedPreferences mSp;

    private WebConfigManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to an activity that has since been destroyed.
        mSp = context.getApplicationContext().getSharedPreferences("web_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances over the same
     * file. The context is used only by the first call; later contexts are ignored.
     */
    public static synchronized WebConfigManager getInstanse(Context context) {
        if (sInstance == null) {
            sInstance = new WebConfigManager(context);
        }
        return sInstance;
    }

    @Override
    public void setStringValue(String key, String value) {
        SharePreferenceUtil.applyToEditor(mSp.edit().putString(key, value));
    }

    @Override
    public String getStringValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    @Override
    public void setIntValue(String key, int value) {
        SharePreferenceUtil.applyToEditor(mSp.edit().putInt(key, value));
    }

    @Override
    public int getIntValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    @Override
    public void setLongValue(String key, long value) {
        SharePreferenceUtil.applyToEditor(mSp.edit().putLong(key, value));
    }

    @Override
    public long getLongValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    @Override
    public void setBooleanValue(String key, boolean value) {
        SharePreferenceUtil.applyToEditor(mSp.edit().putBoolean(key, value));
    }

    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }
}
