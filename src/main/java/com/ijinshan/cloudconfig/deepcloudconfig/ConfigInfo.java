package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * One section of the cloud config: its function type, section name and data.
 */
public class ConfigInfo {
    /**
     * Set once in the constructor, which only this package can call.
     */
    final int mFuncType;
    final String mSection;
    final String mData;

    ConfigInfo(int funcType, String section, String data) {
        mFuncType = funcType;
        mSection = section;
        mData = data;
    }

    public String getData() {
        return mData;
    }
}
