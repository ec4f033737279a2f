/*
 * Stores app-wide privacy values in one private SharedPreferences file through static getters and
 * setters. init keeps the application context in the inherited static mContext and opens the file
 * into the inherited mSp, so it must run before any accessor, since each accessor goes through
 * getSharedPreferences. Setters build one Editor per call and hand it to applyToEditor, which
 * picks asynchronous apply or blocking commit by platform level.
 */
package com.ixvotec.policy.gdpr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.cmcm.arrowio.utils.LogUtil;

import java.util.Set;

public class SharePreferenceHelperCN extends BaseSharePreferenceCN {
    /**
     * Name of the preferences file; every accessor here reads and writes only this file, so
     * changing it leaves earlier saved values unreachable.
     */
    private static final String SHARE_PREF_NAME = "cmp_commons_data_save_privacy";

    /**
     * Keys for callers to pass in; this class never reads them itself and stores whatever key it
     * is given.
     */
    public final static String CONFIRM_GDPR_POLICY_UPDATES = "confirm_gdpr_policy_updates";

    public final static String CONFIRM_GDPR_AD_STAY_INFORMED_UPDATE = "confirm_gdpr_ad_stay_informed_update";
    public final static String UNIQUE_PSUEDO_ID = "unique_psuedo_id";


    public static void init(Context context) {
        // Only the first call takes effect; later calls keep the earlier context and just log. The
        // application context is stored so the static field does not keep an Activity alive.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            // Opens the file now so later accessors find mSp already set.
            getSharedPreferences();
            LogUtil.d( " @@@@@SharePreferenceHelperCN init");
        } else {
            LogUtil.d( " @@@@@SharePreferenceHelperCN init 没有初始化");
        }
    }


    protected static SharedPreferences getSharedPreferences() {
        // Lazily opens the file once; mContext must already be set by init, because it is
        // dereferenced here.
        if (mSp == null) {
            mSp = mContext.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
            LogUtil.d( " @@@@@m SharePreferenceHelperCN Sp =  init");
        }
        return mSp;
    }

    /**
     * 获得String值
     *
     * @param key          关键字
     * @param defaultValue 缺省值
     * @return
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return defaultValue;
        // The default comes back when the key is absent; a value stored under the key with another
        // type makes the lookup throw ClassCastException.
        return sp.getString(key, defaultValue);
    }

    /**
     * 设置String值
     *
     * @param key
     * @param value
     */
    public static void setString(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return;
        Editor edit = sp.edit();
        edit.putString(key, value);
        // Each setter writes one key with its own Editor, so several values set in a row become
        // separate writes.
        applyToEditor(edit);
    }

    /**
     * 获得int值
     *
     * @param key          关键字
     * @param defaultValue 缺省值
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return defaultValue;
        return sp.getInt(key, defaultValue);
    }

    /**
     * 设置boolean值
     *
     * @param key
     * @param value
     */
    public static void setBoolean(String key, boolean value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return;
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        applyToEditor(edit);
    }

    /**
     * 获得boolean值
     *
     * @param key          关键字
     * @param defaultValue 缺省值
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return defaultValue;
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 设置int值
     *
     * @param key
     * @param value
     */
    public static void setInt(String key, int value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return;
        Editor edit = sp.edit();
        edit.putInt(key, value);
        applyToEditor(edit);
    }

    /**
     * 获得long值
     *
     * @param key          关键字
     * @param defaultValue 缺省值
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return defaultValue;

        return sp.getLong(key, defaultValue);
    }

    /**
     * 设置long值: 同步方式设置
     *
     * @param key
     * @param value
     */
    public static synchronized void setLong(String key, long value) {
        // This method and removeKey lock on the class, so they do not interleave with each other;
        // setString, setBoolean and setInt take no lock.
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return;
        Editor edit = sp.edit();
        edit.putLong(key, value);
        applyToEditor(edit);
    }


    @SuppressLint("NewApi")
    private static void applyToEditor(Editor edit) {
        // apply updates memory at once and writes to disk in the background; commit, used on older
        // levels without apply, blocks until written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static Set<String> getAllKey() {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return null;
        // Keys of the whole file, or null when no SharedPreferences is available.
        return sp.getAll().keySet();
    }

    public static synchronized void removeKey(String key) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null)
            return;
        Editor edit = sp.edit();
        edit.remove(key);
        applyToEditor(edit);
    }
}
