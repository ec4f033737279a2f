/*
 * Process-wide registry for the payment layer: it holds the IPublicMethod implementation, the YYB
 * info listener, the game-exit and expiry listeners, and the current platform number. The user
 * data and order id wrappers return empty strings when no implementation is registered, while
 * onGameExit needs one to be set first. Two numbering schemes sit side by side, platform ids and
 * pay platform ids, and getPayPlatform translates the first into the second.
 */
package com.cmcm.arrowio;

import android.util.Log;

public class PublicMethodUtil {
    /**
     * Set through setiPublicMethod; every delegate except onGameExit checks it for null.
     */
    private IPublicMethod mPublicMethod;
    private static PublicMethodUtil mInstance;
    /**
     * The exit and expiry listeners are public fields as well as having setters, so callers can
     * read and invoke them directly.
     */
    public ISWTGameExit mSWTListener;
    public IYDGameExit mYDListener;
    public ITencentExipre mExipreListener;
    private IListener mListener;
    /**
     * The same key string PublicMethodImpt uses for the saved order id.
     */
    public static final String ORDER_ID = "order_id";

    /**
     * Pay platform ids; 22 through 25 have no entry, so the list jumps from 21 to 26.
     */
    public static final  int     PAY_PLATFORM_XIAOMI      = 0;
    public static final  int     PAY_PLATFORM_BAIDU       = 1;
    public static final  int     PAY_PLATFORM_HUAWEI      = 2;
    public static final  int     PAY_PLATFORM_MIDAS       = 3;
    public static final  int     PAY_PLATFORM_TECENT      = 4;
    public static final  int     PAY_PLATFORM_TELECOM     = 5;
    public static final  int     PAY_PLATFORM_UNICOM      = 6;
    public static final  int     PAY_PLATFORM_CMBILLING   = 7;
    public static final  int     PAY_PLATFORM_YYB         = 8;
    public static final  int     PAY_PLATFORM_OPPO        = 9;
    public static final  int     PAY_PLATFORM_BAIDU_SINGLE= 10;
    public static final  int     PAY_PLATFORM_UC          = 11;
    public static final  int     PAY_PLATFORM_LENOVO      = 12;
    public static final  int     PAY_PLATFORM_COOLPAD     = 13;
    public static final  int     PAY_PLATFORM_JINLI       = 14;
    public static final  int     PAY_PLATFORM_MEIZU       = 15;
    public static final  int     PAY_PLATFORM_VIVO        = 16;
    public static final  int     PAY_PLATFORM_4399        = 17;
    public static final  int     PAY_PLATFORM_ANZHI       = 18;
    public static final  int     PAY_PLATFORM_UC_MOBILE   = 19;
    public static final  int     PAY_PLATFORM_HUAWEI_SINGLE = 20;
    public static final  int     PAY_PLATFORM_YYH           = 21;
    public static final  int     PAY_PLATFORM_JINRITOUTIAO  = 26;
    public static final  int     PAY_PLATGORM_BZ         = 27;
    public static final  int     PAY_PLATGORM_PLAY800    = 28;

    private static final String SHARE_PREF_NAME = "com.white.tap2.pay_info";

    @Deprecated
    public static final  int     PLATFORM_XIAOMI = 0;
    public static final  int     PLATFORM_BAIDU  = 1;       //百度
    public static final  int     PLATFORM_HUAWEI = 2;       //华为
    public static final  int     PLATFORM_MIDAS  = 3;       //腾讯
    public static final  int     PLATFORM_TECENT = 4;
    public static final  int     PLATFORM_TELECOM= 5;       //电信
    public static final  int     PLATFORM_UNICOM = 6;       //联通
    public static final  int     PLATFORM_CMBILLING = 7;    //移动
    public static final  int     PLATFORM_YYB = 8;          //应用宝
    public static final  int     PLATFORM_OPPO = 9;
    public static final  int     PLATFORM_BAIDU_SINGLE = 10;
    public static final  int     PLATFORM_UC     = 11;      //UC
    public static final  int     PLATFORM_LENOVO  = 12;     //联想
    public static final  int     PLATFORM_COOLPAD   = 13;   //酷派
    public static final  int     PLATFORM_JINLI   = 14;     //金立
    public static final  int     PLATFORM_MEIZU   = 15;     //魅族
    public static final  int     PLATFORM_VIVO     = 16;    //VIVO
    public static final  int     PLATFORM_4399     = 17;    //4399
    public static final  int     PLATFORM_ANZHI    = 18;    //安智
    public static final  int     PLATFORM_UC_MOBILE= 19;
    public static final  int     PLATFORM_HUAWEI_SINGLE = 20;   //华为单机版
    /**
     * This id is 22, while its pay counterpart PAY_PLATFORM_YYH is 21.
     */
    public static final  int     PLATFORM_YYH  = 22;
    public static final  int     PLATFORM_TOUTIAO = 26;     //今日头条
    public static final  int     PLATFORM_BZ     = 27;
    public static final  int     PLATFORM_PLAY_800=28;

    /**
     * Stays 0 until setCurrentPlatform is called, which equals PLATFORM_XIAOMI.
     */
    public int mCurrentPlatform = 0;

    private PublicMethodUtil() {
    }

    /**
     * Created on first request; the second null test inside the lock keeps two racing threads from
     * each creating an instance.
     */
    public static  PublicMethodUtil getInst(){
        if(mInstance == null){
            synchronized(PublicMethodUtil.class){
                if(mInstance == null){
                    mInstance = new PublicMethodUtil();
                }
            }
        }
        return mInstance;
    }
    public void setListener(IListener aListener){
        mListener = aListener;
    }
    /**
     * Returns an empty string when no listener has been set.
     */
    public String getYYBInfo(){
        if(null != mListener)
            return mListener.getYYBInfo();
        return "";
    }
    public String getUserData(String extraType, String extraData){
        if(mPublicMethod != null)
            return mPublicMethod.getUserData(extraType, extraData);
        return "";
    }
    public String getUserData(String extraType, String extraData, String orderId){
        if(mPublicMethod != null)
            return mPublicMethod.getUserData(extraType, extraData, orderId);
        return "";
    }
    /**
     * Overwrites the stored order id with an empty string, so getOrderId then returns ""; does
     * nothing when no implementation is registered.
     */
    public void cleanOrderId(){
        if(mPublicMethod != null)
            mPublicMethod.saveOrderId("");
    }
    public String getOrderId(){
        if(mPublicMethod != null)
            return mPublicMethod.getOrderId();
        return "";
    }

    public void setSWTExitListener(ISWTGameExit listener) {
        this.mSWTListener = listener;
    }

    public void setYDExitListener(IYDGameExit listener) {
        this.mYDListener = listener;
    }
    public void setTencentExpireListener(ITencentExipre l) {
        this.mExipreListener = l;
    }
    public void setCurrentPlatform(int platform) {
        Log.d("platform","platform is "+ platform);
        mCurrentPlatform = platform;
    }
    public int getCurrentPlatform(){
        return mCurrentPlatform;
    }
    /**
     * Calls straight through without a null check, so setiPublicMethod must have run before this.
     */
    public void onGameExit(){
        mPublicMethod.onGameExit();
    }
    public void setiPublicMethod(IPublicMethod aPublicMethod){
        mPublicMethod = aPublicMethod;
    }
    public IPublicMethod getiPublicMethod(){
        return mPublicMethod;
    }

    /** 通过传入的 Platform 得到对应的支付 platform，未知时返回 -1 **/
    public static int getPayPlatform(int cmPlatform) {
        // Compares against each platform id in turn. Most ids map to the pay id with the same
        // number, but PLATFORM_YYH does not, so 22 gives 21; 21 itself and any value without a
        // branch, such as 23 or -5, stay -1.
        int payP = -1;
        if (cmPlatform == PLATFORM_XIAOMI) {
            payP = PAY_PLATFORM_XIAOMI;
        } else if (cmPlatform == PLATFORM_BAIDU) {
            payP = PAY_PLATFORM_BAIDU;
        } else if (cmPlatform == PLATFORM_HUAWEI) {
            payP = PAY_PLATFORM_HUAWEI;
        } else if (cmPlatform == PLATFORM_MIDAS) {
            payP = PAY_PLATFORM_MIDAS;
        } else if (cmPlatform == PLATFORM_TECENT) {
            payP = PAY_PLATFORM_TECENT;
        } else if (cmPlatform == PLATFORM_TELECOM) {
            payP = PAY_PLATFORM_TELECOM;
        } else if (cmPlatform == PLATFORM_UNICOM) {
            payP = PAY_PLATFORM_UNICOM;
        } else if (cmPlatform == PLATFORM_CMBILLING) {
            payP = PAY_PLATFORM_CMBILLING;
        } else if (cmPlatform == PLATFORM_YYB) {
            payP = PAY_PLATFORM_YYB;
        } else if (cmPlatform == PLATFORM_OPPO) {
            payP = PAY_PLATFORM_OPPO;
        }else if (cmPlatform == PLATFORM_BAIDU_SINGLE) {
            payP = PAY_PLATFORM_BAIDU_SINGLE;
        }else if (cmPlatform == PLATFORM_UC) {
            payP = PAY_PLATFORM_UC;
        }else if (cmPlatform == PLATFORM_LENOVO) {
            payP = PAY_PLATFORM_LENOVO;
        }else if (cmPlatform == PLATFORM_COOLPAD) {
            payP = PAY_PLATFORM_COOLPAD;
        }else if (cmPlatform == PLATFORM_JINLI) {
            payP = PAY_PLATFORM_JINLI;
        }else if (cmPlatform == PLATFORM_MEIZU) {
            payP = PAY_PLATFORM_MEIZU;
        }else if (cmPlatform == PLATFORM_VIVO) {
            payP = PAY_PLATFORM_VIVO;
        }else if (cmPlatform == PLATFORM_4399) {
            payP = PAY_PLATFORM_4399;
        }else if (cmPlatform == PLATFORM_ANZHI) {
            payP = PAY_PLATFORM_ANZHI;
        }else if (cmPlatform == PLATFORM_UC_MOBILE) {
            payP = PAY_PLATFORM_UC_MOBILE;
        }else if (cmPlatform == PLATFORM_HUAWEI_SINGLE) {
            payP = PAY_PLATFORM_HUAWEI_SINGLE;
        }else if (cmPlatform == PLATFORM_YYH) {
            payP = PAY_PLATFORM_YYH;
        }else if (cmPlatform == PLATFORM_TOUTIAO) {
            payP = PAY_PLATFORM_JINRITOUTIAO;
        }else if (cmPlatform == PLATFORM_BZ) {
            payP = PAY_PLATGORM_BZ;
        }else if (cmPlatform == PLATFORM_PLAY_800) {
            payP = PAY_PLATGORM_PLAY800;
        }


        return payP;
    }

    public void SendMessageToUnity() {

    }

    /**
     * Supplies the string that getYYBInfo returns.
     */
    public interface IListener{
        String getYYBInfo();
    }

    /**
     * Exit and expiry callbacks are stored in the public listener fields; nothing in this class
     * invokes them.
     */
    public interface ISWTGameExit {
        void onSWTExit();
    }

    public interface IYDGameExit {
        void onYDExit();
    }
    public interface ITencentExipre {
        void onTencentExipre();
    }

}
