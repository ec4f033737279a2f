/*
 * A plain holder of device and app facts with no logic of its own; every string field stays null
 * and sdk stays 0 until a caller assigns them.
 */
package com.cmcm.arrowio;

/**
 * Device and app facts, filled by AndroidUtils.getDeviceInfo.
 */
public class DeviceInfo {
    public String strVersionCode;
    public String strVersionName;
    public String strAppFlags;
    public String strDebug;
    public String strImei;
    public String strBoard;
    public String strBrand;
    public String strCpuAbi;
    public String strDevice;
    public String strDisplay;
    public String strFingerprint;
    public String strHost;
    public String strNid;
    public String strManufacturer;
    public String strModel;
    public String strProduct;
    public String strTags;
    public String strType;
    public String strUser;
    public String strCodeName;
    public String strIncremental;
    public String strRelease;
    public String strSdk;
    /**
     * The only numeric field, kept apart from the string fields so callers can compare API levels
     * without parsing.
     */
    public int sdk;
}
