/*
 * Contract for game-side services: channel and device identifiers, user data lookup, order id
 * storage, a pay agent slot, ad click reporting and pay callbacks. GameApp installs one
 * implementation in the main process via PublicMethodUtil.
 */
package com.cmcm.arrowio;

import android.content.Context;

import com.cmcm.arrowio.pay.PayAgent;

public interface IPublicMethod {
    public String getChannelId();

    public String getPlatformType();

    public String getUUID();

    public String getVersionCode();

    public boolean isNoWifiState(Context context);

    /**
     * The three-argument form adds a platform-or-VIP selector to the same key and default lookup.
     */
    public String getUserData(String key, String defVal);
    public String getUserData(String key, String defVal ,String serPlatfromorVip);

    public void channelKillProcess();
    
    public String getProtocolVer();
    
    public String getUKey();
    
    boolean getIsCloudAd();
    
    public void onGameExit();   //游戏退出

    public void saveOrderId(String orderid);  //保存当前的订单号
    public String getOrderId();      //取得订单号
    
    public void setChinaMobileAgent(PayAgent agent);   //中国移动渠道
    public PayAgent getChinaMobileAgent();     //中国移动渠道

    public void setPriceCallback(String payName);

    public void reportAdClick(int adType, int quitAd);  //广告点击上报

    public void payfail4399(int code);  //4399支付失败

    public void sendOrderInfo4399(String buildHead, String buildParams, int pid);
}
