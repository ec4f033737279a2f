package com.ijinshan.cloudconfig.deepcloudconfig;

import org.json.JSONObject;

/**
 * Reads one key of a section whose data is a JSON object.
 */
public class CloudConfigExtra {

    public static String getStringValue(int funcType, String section, String key, String defaultValue) {
        // Sections are tried in order; the first whose data has the key wins.
        for (ConfigInfo info : CloudConfig.getInstance().getSectionList(funcType, section)) {
            try {
                JSONObject data = new JSONObject(info.getData());
                if (data.has(key)) {
                    return data.getString(key);
                }
            } catch (Exception e) {
                // not a JSON object: next section
            }
        }
        return defaultValue;
    }
}
