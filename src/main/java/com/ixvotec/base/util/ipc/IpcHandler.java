/*
 * Client side of a ContentProvider bridge. A subclass instance registers itself by class name. The
 * caller builds ContentValues with createParams and calls invoke, which sends them through
 * ContentResolver.call under that class name. On the other side IpcProvider finds the handler with
 * the same name and returns its string answer. Parameters travel as a JSON array of strings, so
 * all types come back as strings.
 */
package com.ixvotec.base.util.ipc;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import com.ixvotec.base.util.CMLog;
import com.ixvotec.base.util.RuntimeCheck;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A call into the service process: the caller packs a method id and its parameters with
 * createParams, invoke hands them to IpcProvider there, which runs handler() of the handler of the
 * same class.
 */
public abstract class IpcHandler {
    public static final Uri PROVIDER_URI = Uri.parse("content://com.cmcm.arrowio.ipc");
    static final String KEY_MID = "mid";
    static final String KEY_PARAMS = "params";
    static final String KEY_RESULT = "result";
    /**
     * Maps a class name to its latest instance; a second instance of the same class replaces the
     * first.
     */
    static final Map<String, IpcHandler> sHandlers = new HashMap<String, IpcHandler>();

    /**
     * A handler can be reached in a process only after an instance has been constructed there.
     */
    protected IpcHandler() {
        synchronized (sHandlers) {
            sHandlers.put(getClass().getName(), this);
        }
    }

    /** Runs in the service process; returns the answer as a string. */
    public abstract String handler(ContentValues cv);

    /**
     * Gives 0 when no id was packed.
     */
    public int getMid(ContentValues cv) {
        Integer mid = cv.getAsInteger(KEY_MID);
        return mid == null ? 0 : mid;
    }

    /**
     * Any value that is not a JSON array, including a missing one, yields an empty array rather
     * than an exception.
     */
    public String[] getParams(ContentValues cv) {
        try {
            JSONArray array = new JSONArray(cv.getAsString(KEY_PARAMS));
            String[] params = new String[array.length()];
            for (int i = 0; i < params.length; i++) {
                // Keeps JSON null as Java null, so a null packed by createParams comes back as
                // null, not "null".
                params[i] = array.isNull(i) ? null : array.getString(i);
            }
            return params;
        } catch (Exception e) {
            return new String[0];
        }
    }

    public ContentValues createParams(int mid, Object... params) {
        JSONArray array = new JSONArray();
        for (Object param : params) {
            // Numbers and booleans are turned into text: createParams(3, 5, true, null) packs mid
            // 3 and ["5","true",null].
            array.put(param == null ? JSONObject.NULL : String.valueOf(param));
        }
        ContentValues cv = new ContentValues();
        cv.put(KEY_MID, mid);
        cv.put(KEY_PARAMS, array.toString());
        return cv;
    }

    /** Null when the call fails. */
    public String invoke(ContentValues cv) {
        try {
            Bundle extras = new Bundle();
            extras.putParcelable(KEY_PARAMS, cv);
            // The method name is the handler's class name, which is the key IpcProvider looks up.
            Bundle result = RuntimeCheck.mContext.getContentResolver()
                    .call(PROVIDER_URI, getClass().getName(), null, extras);
            return result == null ? null : result.getString(KEY_RESULT);
        } catch (Exception e) {
            CMLog.printStackTrace("IpcHandler", e);
            return null;
        }
    }

    public String invoke(ContentValues cv, String defaultValue) {
        String result = invoke(cv);
        return result == null ? defaultValue : result;
    }

    /**
     * The number and boolean forms only turn the default into text, so a failed call with default
     * 7 returns "7".
     */
    public String invoke(ContentValues cv, long defaultValue) {
        return invoke(cv, String.valueOf(defaultValue));
    }

    public String invoke(ContentValues cv, int defaultValue) {
        return invoke(cv, String.valueOf(defaultValue));
    }

    public String invoke(ContentValues cv, boolean defaultValue) {
        return invoke(cv, String.valueOf(defaultValue));
    }
}
