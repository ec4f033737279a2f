/*
 * Reads cloud configuration values from any process. In the service process the ipc_ methods query
 * CloudConfig or CloudConfigExtra directly. In other processes they pack a message id and their
 * arguments with createParams and hand them to invoke. handler is the receiving side: it decodes
 * the same ids and argument order and calls back into the same ipc_ methods. The singleton is
 * created on the first getInstance call.
 */
package com.cmcm.arrowio.utils;

import android.content.ContentValues;

import com.ixvotec.base.util.CMLog;
import com.ixvotec.base.util.RuntimeCheck;
import com.ixvotec.base.util.ipc.IpcHandler;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigExtra;

public class IpcCloudHelperUtil extends IpcHandler {
    public static final String TAG = "zzb_arrow_ipc";
    /**
     * Message ids shared by the ipc_ methods and handler; a new request needs a new id and a
     * matching case on both sides.
     */
    public static final int GET_CLOUD_DATA = 0x01;
    public static final int GET_CLOUD_STRING = 0x02;

    private static IpcCloudHelperUtil mInstance;

    public static IpcCloudHelperUtil getInstance() {
        if (null == mInstance) {
            mInstance = new IpcCloudHelperUtil();
        }
        return mInstance;
    }

    private IpcCloudHelperUtil() {
        if (RuntimeCheck.IsServiceProcess()) {
            CMLog.d(TAG, "IpcCloudHelperUtil 构造");
        }
    }

    @Override
    public String handler(ContentValues cv) {
        int mid = getMid(cv);
        String[] param = getParams(cv);
        switch (mid) {
            case GET_CLOUD_DATA:
                // Too few parameters fall through to the empty-string result, and a non-numeric
                // first parameter makes Integer.valueOf throw NumberFormatException.
                if (param.length < 2)
                    break;
                return ipc_getCloudData(Integer.valueOf(param[0]), param[1]);
            case GET_CLOUD_STRING:
                if (param.length < 4)
                    break;
                return ipc_getCloudString(Integer.valueOf(param[0]), param[1], param[2], param[3]);
            default:
                break;
        }
        return "";
    }

    /**
     * 获取云控第一类数据
     *
     * @param nID          云控配置ID
     * @param defaultValue 默认数据
     */
    public String ipc_getCloudData(int nID, String defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return CloudConfig.getInstance().getData(nID, defaultValue);
        }

        ContentValues cv = createParams(GET_CLOUD_DATA, nID, defaultValue);
        return invoke(cv);
    }

    /**
     * 获取云控第二类字符串
     */
    public String ipc_getCloudString(int nID, String section, String key, String defaultValue) {
        if (RuntimeCheck.IsServiceProcess()) {
            return CloudConfigExtra.getStringValue(nID, section, key, defaultValue);
        }
        ContentValues cv = createParams(GET_CLOUD_STRING, nID, section, key, defaultValue);
        return invoke(cv, defaultValue);
    }

}
