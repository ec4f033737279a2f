/*
 * Fetches the whole config over HTTP on the calling thread, parses it into sections and swaps them
 * in as one list. Readers then scan that list by function type alone, or by function type and
 * section name. A broadcast limited to this package tells receivers that a new list is in place. A
 * failed pull keeps the previous list.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.content.Intent;

import com.ixvotec.base.util.CMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud config pulled from the cloud-config server: a list of sections, each with a function
 * type, a section name and its data. A pull that brings a config broadcasts UPDATE_ACTION.
 */
public class CloudConfig {
    public static final String CONFIG_URL = "http://cloudcfg.example/config";
    public static final String UPDATE_ACTION = "com.ixvotec.activesdk.cloud_cfg.update";
    private static final String TAG = "CloudConfig";
    private static final CloudConfig sInstance = new CloudConfig();
    /**
     * Volatile and only ever replaced whole, never changed in place, so readers always iterate a
     * complete old or new list.
     */
    private volatile List<ConfigInfo> mConfigs = new ArrayList<ConfigInfo>();

    public static CloudConfig getInstance() {
        return sInstance;
    }

    /** Pulls the config on the calling thread; false when none came. */
    public boolean pull(Context context) {
        HttpURLConnection conn = null;
        try {
            // Sends the package name so the server can answer for this app.
            conn = (HttpURLConnection) new URL(CONFIG_URL + "?pkg=" + context.getPackageName()).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            // Any status but 200 counts as no config, and the old list stays.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            // readLine drops the line breaks, which JSON does not need. A body without a "configs"
            // array, or any item missing a key, throws and lands in the catch.
            JSONArray array = new JSONObject(sb.toString()).getJSONArray("configs");
            List<ConfigInfo> configs = new ArrayList<ConfigInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                configs.add(new ConfigInfo(item.getInt("func_type"), item.getString("section"), item.getString("data")));
            }
            // Set only after every item has parsed, so a bad item leaves the old list untouched.
            mConfigs = configs;
        } catch (Exception e) {
            CMLog.printStackTrace(TAG, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only on success, so receivers hear of real updates only.
        context.sendBroadcast(new Intent(UPDATE_ACTION).setPackage(context.getPackageName()));
        return true;
    }

    /** The data of the first section of this function type. */
    public String getData(int funcType, String defaultValue) {
        // Returns the first match in list order and ignores the section name. For sections
        // (1,"a","x") and (1,"b","y"), getData(1, d) gives "x", and any other type gives d.
        for (ConfigInfo info : mConfigs) {
            if (info.mFuncType == funcType) {
                return info.mData;
            }
        }
        return defaultValue;
    }

    /**
     * Matches type and name together and returns a new list, empty when nothing matches. With the
     * sections above, (1,"b") yields only the "y" section.
     */
    public List<ConfigInfo> getSectionList(int funcType, String section) {
        List<ConfigInfo> list = new ArrayList<ConfigInfo>();
        for (ConfigInfo info : mConfigs) {
            if (info.mFuncType == funcType && info.mSection.equals(section)) {
                list.add(info);
            }
        }
        return list;
    }
}
