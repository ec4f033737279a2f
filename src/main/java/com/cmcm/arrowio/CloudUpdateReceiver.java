/*
 * Listens for the cloud-config update broadcast. In the service process only, it pulls the ad
 * section from the cloud-config proxy. It then saves the first non-null data string under "key_ad"
 * through the cross-process preference helper. Other actions, null intents and the UI process
 * leave the stored data untouched.
 */
package com.cmcm.arrowio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.arrowio.utils.IpcSpHelperUtil;
import com.ixvotec.base.util.RuntimeCheck;
import com.ixvotec.internalpush.CloudHeplerProxy;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudUpdateReceiver  extends BroadcastReceiver {

    
    /**
     * Only intents with exactly this action are handled; any other action makes onReceive return
     * at once.
     */
    public static final String CLOUD_CFG_UPDATE_ACTION = "com.ixvotec.activesdk.cloud_cfg.update";
    
    /**
     * This function type and section name are passed together to getSectionList to select the ad
     * config entries.
     */
    public static final int FUNCTION_TYPE_AD = 2;
    public static final String SECTION_AD = "section_ad";

    
    public CloudUpdateReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals(CLOUD_CFG_UPDATE_ACTION)) {
            return;
        }
        

        // 如果是服务进程,从云控获取广告数据
        if (RuntimeCheck.IsServiceProcess()) {
            List<ConfigInfo> configInfoList = CloudHeplerProxy.getSectionList(FUNCTION_TYPE_AD, SECTION_AD);
            
            // 将数据存储到SP中
            List<String> adConfigList = new ArrayList<String>();
            if (configInfoList != null) {
                for(ConfigInfo configInfo: configInfoList) {
                    if (configInfo != null && configInfo.getData() != null) {
                        adConfigList.add(configInfo.getData());
                    }
                }
            }
            
            // Only the first collected entry is stored. For example, three entries with data store
            // the first one's string, and none leaves "key_ad" unchanged rather than clearing it.
            if(adConfigList.size() > 0) {
                String strConfig = adConfigList.get(0);
                IpcSpHelperUtil.getInstance().sp_setStringValue("key_ad", strConfig);
            }
        } else if (RuntimeCheck.IsUIProcess()) {
            // 宿主进程
        }
        
    }
   

}
