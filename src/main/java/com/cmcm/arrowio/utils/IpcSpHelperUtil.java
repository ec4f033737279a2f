/*
 * Gives every process typed access to one SharedPreferences file, arrowio_save_data_service,
 * opened by the service process. Each sp_ method works on the file directly in the service
 * process. Otherwise it encodes a message id with the key and value through createParams and
 * passes it to invoke. handler decodes those messages back into sp_ calls and turns getter results
 * into text, which the calling side parses back into the requested type. Only long, boolean, int
 * and string are carried, with getters on ids 1 to 4 and setters on 5 to 8.
 */
package com.cmcm.arrowio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotec.base.util.RuntimeCheck;
import com.ixvotec.base.util.SharePreferenceUtil;
import com.ixvotec.base.util.ipc.IpcHandler;

public class IpcSpHelperUtil extends IpcHandler {
    private static final String TAG = "zzb_arrow_ipc";
    private static IpcSpHelperUtil mInstance;
    public static final String KEY_AD_INTERCEPTION = "key_ad_interception";
    public static final String KEY_AD = "key_ad";
    public static final String APPSFLYER_CHANNEL = "appsflyer_channel";

    /**
     * Opened only when the singleton is built in the service process and null in any other, so it
     * is read only on IsServiceProcess branches, through getSharedPreference.
     */
    private SharedPreferences mShardPreferences;

    private static final int GET_LONG_VALUE = 0x01;
    private static final int GET_BOOLEAN_VALUE = 0x02;
    private static final int GET_INT_VALUE = 0x03;
    private static final int GET_STRING_VALUE = 0x04;

    private static final int SET_LONG_VALUE = 0x05;
    private static final int SET_BOOLEAN_VALUE = 0x06;
    private static final int SET_INT_VALUE = 0x07;
    private static final int SET_STRING_VALUE = 0x08;

    public static IpcSpHelperUtil getInstance() {
        if (null == mInstance) {
            mInstance = new IpcSpHelperUtil();
        }
        return mInstance;
    }

    private IpcSpHelperUtil() {
        if (RuntimeCheck.IsServiceProcess()) {
            mShardPreferences = RuntimeCheck.mContext.getSharedPreferences(
                    "arrowio_save_data_service", Context.MODE_PRIVATE);
        }
    }

    /**
     * Runs RuntimeCheck's service-process check before handing out the preferences.
     */
    private synchronized SharedPreferences getSharedPreference() {
        RuntimeCheck.CheckServiceProcess();
        return mShardPreferences;
    }

    @Override
    public String handler(ContentValues cv) {
        // Parameters arrive as text in the order the sp_ methods passed them, key first and then
        // the value or default, which each case parses back to its type.
        int mid = getMid(cv);
        String[] param = getParams(cv);
        switch (mid) {
            case GET_LONG_VALUE:
                if (param.length < 2)
                    break;
                // A long read sent with default 5 arrives as [key, "5"]; the stored or default
                // long goes back as text such as "42", which sp_getLongValue parses again.
                long ret = sp_getLongValue(param[0], Long.valueOf(param[1]));
                return "" + ret;
            case GET_BOOLEAN_VALUE:
                if (param.length < 2)
                    break;
                // Boolean.valueOf yields true only for "true" ignoring case; any other text,
                // including null, gives false.
                boolean boolean_ret = sp_getBooleanValue(param[0],
                        Boolean.valueOf(param[1]));
                return "" + boolean_ret;
            case GET_INT_VALUE:
                if (param.length < 2)
                    break;
                int int_ret = sp_getIntValue(param[0], Integer.valueOf(param[1]));
                return "" + int_ret;
            case GET_STRING_VALUE:
                if (param.length < 2) {
                    break;
                }
                String string_ret = sp_getStringValue(param[0], param[1]);
                // A null result goes back as null, so the client gets its own default.
                return string_ret;
            case SET_LONG_VALUE:
                if (param.length < 2)
                    break;
                sp_setLongValue(param[0], Long.valueOf(param[1]));
                break;
            case SET_BOOLEAN_VALUE:
                if (param.length < 2)
                    break;
                sp_setBooleanValue(param[0], Boolean.valueOf(param[1]));
                break;
            case SET_INT_VALUE:
                if (param.length < 2)
                    break;
                sp_setIntValue(param[0], Integer.valueOf(param[1]));
                break;
            case SET_STRING_VALUE:
                if (param.length < 2) {
                    break;
                }
                sp_setStringValue(param[0], param[1]);
                break;
            default:
                break;
        }

        // Setters, unknown ids and requests with fewer than two parameters all end here with null.
        return null;
    }

    /**
     * Outside the service process the value comes back as text from a GET_LONG_VALUE message and
     * is parsed with Long.valueOf.
     */
    public long sp_getLongValue(String key, long defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return getSharedPreference().getLong(key, defaultValue);
        }

        ContentValues cv = createParams(GET_LONG_VALUE, key, defaultValue);
        String result = invoke(cv, defaultValue);

        return Long.valueOf(result);
    }

    /**
     * Same pattern as sp_getLongValue, for booleans.
     */
    public boolean sp_getBooleanValue(String key, boolean defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return getSharedPreference().getBoolean(key, defaultValue);
        }

        ContentValues cv = createParams(GET_BOOLEAN_VALUE, key,
                defaultValue);
        String result = invoke(cv, defaultValue);

        return Boolean.valueOf(result);
    }

    /**
     * Same pattern for ints; the only sp_ getter declared synchronized, so concurrent int reads in
     * one process run one at a time on the singleton.
     */
    public synchronized int sp_getIntValue(String key, int defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return getSharedPreference().getInt(key, defaultValue);
        }

        ContentValues cv = createParams(GET_INT_VALUE, key, defaultValue);
        String result = invoke(cv, defaultValue);

        return Integer.valueOf(result);
    }

    /**
     * In the service process this returns the stored string or the default; elsewhere it returns
     * invoke's result unchanged, with no parsing.
     */
    public String sp_getStringValue(String key, String defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return getSharedPreference().getString(key, defaultValue);
        }

        ContentValues cv = createParams(GET_STRING_VALUE, key, defaultValue);
        return invoke(cv, defaultValue);
    }

    /**
     * In the service process the Editor is finished by SharePreferenceUtil.applyToEditor;
     * elsewhere a SET_BOOLEAN_VALUE message is sent and its result is not read.
     */
    public void sp_setBooleanValue(String key, boolean value) {
        if (RuntimeCheck.IsServiceProcess()) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putBoolean(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            ContentValues cv = createParams(SET_BOOLEAN_VALUE, key, value);
            invoke(cv);
        }
        return;
    }

    /**
     * Same write pattern as sp_setBooleanValue, for longs.
     */
    public void sp_setLongValue(String key, long value) {
        if (RuntimeCheck.IsServiceProcess()) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putLong(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            ContentValues cv = createParams(SET_LONG_VALUE, key, value);
            invoke(cv);
        }
        return;
    }

    /**
     * Same write pattern, for ints.
     */
    public void sp_setIntValue(String key, int value) {
        if (RuntimeCheck.IsServiceProcess()) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putInt(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            ContentValues cv = createParams(SET_INT_VALUE, key, value);
            invoke(cv);
        }
    }

    /**
     * Same write pattern, for strings; the value already travels as text, so handler passes it on
     * without parsing.
     */
    public void sp_setStringValue(String key, String value) {
        if (RuntimeCheck.IsServiceProcess()) {
            SharedPreferences.Editor editor = getSharedPreference().edit();
            editor.putString(key, value);
            SharePreferenceUtil.applyToEditor(editor);
        } else {
            ContentValues cv = createParams(SET_STRING_VALUE, key, value);
            invoke(cv);
        }
    }

}
