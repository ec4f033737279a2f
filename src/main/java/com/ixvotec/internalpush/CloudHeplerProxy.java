/*
 * Registers one receiver for the cloud config's update broadcast on the application context and
 * remembers it so unInit can remove it, and it reads the config's sections.
 */
package com.ixvotec.internalpush;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;
import com.ixvotec.base.util.RuntimeCheck;

import java.util.List;

/**
 * The app's side of the cloud config: its update receiver and its sections.
 */
public class CloudHeplerProxy {
    private static BroadcastReceiver sReceiver;

    /**
     * Needs RuntimeCheck.init first. Only the latest receiver is remembered, so unInit removes
     * just that one.
     */
    public static void addReceiver(BroadcastReceiver receiver) {
        RuntimeCheck.mContext.registerReceiver(receiver, new IntentFilter(CloudConfig.UPDATE_ACTION));
        sReceiver = receiver;
    }

    /**
     * Does nothing when no receiver is held, and clearing the field makes a second call harmless.
     */
    public static void unInit() {
        if (sReceiver != null) {
            RuntimeCheck.mContext.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    public static List<ConfigInfo> getSectionList(int funcType, String section) {
        return CloudConfig.getInstance().getSectionList(funcType, section);
    }
}
