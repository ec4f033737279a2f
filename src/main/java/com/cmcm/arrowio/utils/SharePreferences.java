/*
 * Reads and writes strings in one private preferences file that init opens.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotec.base.util.SharePreferenceUtil;

/**
 * The app's own settings file (protocol version, pending order id).
 */
public class SharePreferences {
    private static SharedPreferences mSp;

    /**
     * Must run before getString or setString, since both use mSp, which stays null until this
     * call.
     */
    public static void init(Context context) {
        mSp = context.getSharedPreferences("arrowio_settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(key, value);
        // Puts the edit in memory at once and writes it to disk in the background.
        SharePreferenceUtil.applyToEditor(editor);
    }
}
