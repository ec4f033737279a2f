/*
 * Process-wide registry for login details. Other code installs providers for WeChat info, QQ info
 * and the platform type, and readers query them through this singleton. Each query returns null or
 * -1 until the matching provider is set.
 */
package com.cmcm.arrowio;

import java.util.HashMap;

public class LoginedInfoCatcher {
    /**
     * getInstance creates this once using double-checked locking on the class.
     */
    public static LoginedInfoCatcher sInstance;

    /**
     * Codes a platform-type provider may return; getLoginedPlatformType returns -1 when no
     * provider is set.
     */
    public static final int TYPE_LOGIN_PLATFORM_WECHAT = 1001;
    public static final int TYPE_LOGIN_PLATFORM_QQ = 1003;

    private IWechatLoginedInfoProvider mWechatLoginedInfoProvider;
    private IQQLoginedInfoProvider mQQLoginedInfoProvider;
    private ILoginedPlatformTypeProvider mLoginedPlatformTypeProvider;

    private LoginedInfoCatcher() {

    }

    public static LoginedInfoCatcher getInstance() {
        if (sInstance == null) {
            synchronized (LoginedInfoCatcher.class) {
                if (sInstance == null) {
                    sInstance = new LoginedInfoCatcher();
                }
            }
        }

        return sInstance;
    }

    public interface IWechatLoginedInfoProvider {
        HashMap<String, String> getWechatLoginedInfo();
    }

    public interface IQQLoginedInfoProvider {
        HashMap<String, String> getQQLoginedInfo();
    }

    public interface ILoginedPlatformTypeProvider {
        int getPlatformType();
    }

    /**
     * Each setter replaces any previous provider; passing null restores the null or -1 default.
     */
    public void setWechatLoginedInfoProvider(IWechatLoginedInfoProvider provider) {
        mWechatLoginedInfoProvider = provider;
    }

    public void setQQLoginedInfoProvider(IQQLoginedInfoProvider provider) {
        mQQLoginedInfoProvider = provider;
    }

    public void setLoginedPlatformtypeProvider(ILoginedPlatformTypeProvider provider) {
        mLoginedPlatformTypeProvider = provider;
    }

    /**
     * Delegates on every call, so the map reflects the provider's current answer and is not cached
     * here.
     */
    public HashMap<String, String> getWechatLoginedInfo() {
        if (mWechatLoginedInfoProvider == null) {
            return null;
        }

        return mWechatLoginedInfoProvider.getWechatLoginedInfo();
    }

    public HashMap<String, String> getQQLoginedInfo() {
        if (mQQLoginedInfoProvider == null) {
            return null;
        }

        return mQQLoginedInfoProvider.getQQLoginedInfo();
    }

    public int getLoginedPlatformType() {
        if (mLoginedPlatformTypeProvider == null) {
            return -1;
        }

        return mLoginedPlatformTypeProvider.getPlatformType();
    }
}
