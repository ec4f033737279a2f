/*
 * Default IPublicMethod implementation: it builds comma-joined user data strings, reads the
 * version code and device id, and keeps the order id in SharePreferences under "order_id".
 */
package com.cmcm.arrowio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.utils.Env;
import com.cmcm.arrowio.utils.SharePreferences;
import com.ixvotec.webview.WebConfigManager;

public class PublicMethodImpt implements IPublicMethod{
    /**
     * Holds the agent passed to setChinaMobileAgent; null until that is called.
     */
    PayAgent agent = null;
    @Override
    public String getUserData(String extraType, String extraData) {
        // Fields are joined without escaping, e.g. type "a", data "b", version 5 and uuid "u" give
        // "0,a,b,5,u,12". The uuid comes through PublicMethodUtil's registered implementation, so
        // one must be set first or the call fails.
        String userData = "0," + extraType + ","
                + extraData + "," + getVersionCode() + "," +
                PublicMethodUtil.getInst().getiPublicMethod().getUUID() + ",12";
        return userData;
    }

    @Override
    public String getUserData(String extraType, String extraData, String orderId) {
        // Same layout with the order id appended as a seventh field, e.g. "0,a,b,5,u,12,o1".
        String userData = "0," + extraType + ","
                + extraData + "," + getVersionCode() + "," +
                PublicMethodUtil.getInst().getiPublicMethod().getUUID() + ",12," + orderId;
        return userData;
    }

    @Override
    public String getUUID() {
        return WebConfigManager.getInstanse(GameApp.mContext).getStringValue("deviceId", "");
    }

    @Override
    public String getPlatformType() {
        return "";
    }

    @Override
    public String getUKey() {
        return "";
    }

    @Override
    public String getChannelId() {
        return String.valueOf(Env.getChannelId(GameApp.mContext));
    }

    @Override
    public String getVersionCode() {
        // Reads versionCode from this app's own package info; returns "0" when the package can't
        // be found.
        PackageManager pm = GameApp.mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(GameApp.mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return "0";
        }
        return String.valueOf(info.versionCode);
    }

    @Override
    public String getProtocolVer() {
        return SharePreferences.getString("protocolVer", "");
    }

    @Override
    public void saveOrderId(String orderId) {
        Log.d("sunsunsun", "saveOrderId..." + orderId);
        // Each save replaces the stored value; PublicMethodUtil.cleanOrderId clears it by saving
        // an empty string.
        SharePreferences.setString("order_id", orderId);
    }

    @Override
    public String getOrderId() {
        // Returns an empty string when no order id has been saved.
        String orderId = SharePreferences.getString("order_id", "");
        Log.d("sunsunsun", "getOrderId..." + orderId);
        return orderId;
    }

    @Override
    public PayAgent getChinaMobileAgent() {
        return agent;
    }

    @Override
    public void setChinaMobileAgent(PayAgent aProductAgent) {
        agent = aProductAgent;
    }

    @Override
    public void channelKillProcess() {

    }

    @Override
    public void sendOrderInfo4399(String userInfo, String orderId, int pid) {

    }

    @Override
    public void setPriceCallback(String payName) {

    }

    @Override
    public void payfail4399(int code) {

    }

    @Override
    public void onGameExit() {

    }

    @Override
    public boolean getIsCloudAd() {
        return false;
    }

    @Override
    public boolean isNoWifiState(Context context) {
        return true;
    }

    @Override
    public void reportAdClick(int adType, int sence) {
    }

}
