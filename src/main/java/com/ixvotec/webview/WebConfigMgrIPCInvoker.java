/*
 * Turns a ContentValues request from another process into one call on the WebConfigManager
 * singleton. handleRequest reads three entries: the method name, the key, and a value string. For
 * setters, the value string is the new value; for getters, it is the default. Both are parsed to
 * the method's type, and a getter's result is returned through String.valueOf. Setters and unknown
 * method names return null. setContext has to come before the first handleRequest, because the
 * stored context is what creates the singleton.
 */
package com.ixvotec.webview;

import android.content.ContentValues;
import android.content.Context;

/**
 * WebConfigManager reached from another process: a request names the method ("setStringValue",
 * "getIntValue", ...), the key and the value or default; the answer is the value as a string.
 */
public class WebConfigMgrIPCInvoker {
    public static final String KEY_METHOD = "method";
    public static final String KEY_KEY = "key";
    public static final String KEY_VALUE = "value";

    public static class IpcProviderHandler implements IIpcProviderHandler {
        private Context mContext;

        @Override
        public String handleRequest(ContentValues values) {
            // When the singleton does not exist yet, mContext must already be set: getInstanse
            // calls getApplicationContext on it.
            IWebConfigManager mgr = WebConfigManager.getInstanse(mContext);
            String key = values.getAsString(KEY_KEY);
            String value = values.getAsString(KEY_VALUE);
            // A request without a method entry fails with NullPointerException, because Java's
            // switch on a null String throws.
            switch (values.getAsString(KEY_METHOD)) {
                case "setStringValue":
                    mgr.setStringValue(key, value);
                    return null;
                case "getStringValue":
                    return mgr.getStringValue(key, value);
                case "setIntValue":
                    // The value must be a decimal int string, or Integer.parseInt throws
                    // NumberFormatException; for example "7" stores 7.
                    mgr.setIntValue(key, Integer.parseInt(value));
                    return null;
                case "getIntValue":
                    // The value is the default here. For example, value "5" with an absent key
                    // gives back "5", and a stored 7 gives "7".
                    return String.valueOf(mgr.getIntValue(key, Integer.parseInt(value)));
                case "setLongValue":
                    mgr.setLongValue(key, Long.parseLong(value));
                    return null;
                case "getLongValue":
                    return String.valueOf(mgr.getLongValue(key, Long.parseLong(value)));
                case "setBooleanValue":
                    // Boolean.parseBoolean yields true only for "true" in any case; anything else,
                    // null included, stores false.
                    mgr.setBooleanValue(key, Boolean.parseBoolean(value));
                    return null;
                case "getBooleanValue":
                    return String.valueOf(mgr.getBooleanValue(key, Boolean.parseBoolean(value)));
                // Unknown names return null, the same as a successful setter, so a caller cannot
                // tell the two apart.
                default:
                    return null;
            }
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }
}
