/*
 * Interface for a key-value settings store holding string, int, long and boolean values. Each
 * getter takes a default value the caller supplies.
 */
package com.ixvotec.webview;

public interface IWebConfigManager {
    void setStringValue(String key, String value);

    String getStringValue(String key, String defValue);

    void setIntValue(String key, int value);

    int getIntValue(String key, int defValue);
    void setLongValue(String key, long value);
    long getLongValue(String key, long defValue);
    void setBooleanValue(String key, boolean value);
    boolean getBooleanValue(String key,boolean defValue);
}
