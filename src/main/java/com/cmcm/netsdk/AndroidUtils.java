/*
 * Reads device, app and network facts from Android system services. getNetworkState turns the
 * active connection into one of the class's NETWORK_TYPE codes. It checks Wi-Fi again through
 * isWiFiActive and sorts mobile subtypes with the isMobile2G, isMobile3G, isMobile4G and isMoble5G
 * tables. The other methods are separate lookups of package info, SIM operator, telephony device
 * ID and Android ID; getUUID builds on getIMEI, and both pad to UUID_LENGTH with leading zeros.
 */
package com.cmcm.netsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class AndroidUtils {
    private static final String CMWAP = "cmwap";
    private static final String CTWAP = "ctwap";
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final String THREEGWap = "3gwap";
    private static final String TAG = "u2";
    private static final String UNIWAP = "uniwap";
    /**
     * Target width for the zero-padded IDs from getIMEI and getUUID.
     */
    private static final int UUID_LENGTH = 32;
    /**
     * Codes returned by getNetworkState; 5G connections are reported as NETWORK_TYPE_4G, and NONE
     * is also returned when Wi-Fi is the active type but isWiFiActive then reports false.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_WIFI = 3;
    public static final int NETWORK_TYPE_NONE = 4;
    public static final int NETWORK_TYPE_4G = 5;

    /**
     * Returns one of the NETWORK_TYPE codes for the active network, or UNKNOWN for a null context.
     * Example: a connected mobile network with subtype NETWORK_TYPE_LTE fails the 2G and 3G
     * tables, matches isMobile4G and yields 5; subtype NETWORK_TYPE_NR also yields 5 through
     * isMoble5G.
     */
    public static int getNetworkState(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        int state = NETWORK_TYPE_UNKNOWN;
        // The two needLog values only feed the printed line at the end; both stay 0 with no
        // connection, and needLogSubNum stays 0 on Wi-Fi.
        int needLogSye = NETWORK_TYPE_UNKNOWN;
        int needLogSubNum = NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = manager.getActiveNetworkInfo();
            if (netinfo != null && netinfo.isConnected()) {
                int type = netinfo.getType();
                needLogSye = netinfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    // Queries the connectivity service a second time; if the active network
                    // changed in between, a Wi-Fi type can still end as NONE.
                    if (isWiFiActive(context))
                        state = NETWORK_TYPE_WIFI;
                    else
                        state = NETWORK_TYPE_NONE;
                } else {
                    final int subType = netinfo.getSubtype();
                    needLogSubNum = subType;
                    if (isMobile2G(subType)) {
                        state = NETWORK_TYPE_2G;
                    } else if (isMobile3G(subType)) {
                        state = NETWORK_TYPE_3G;
                    } else if (isMobile4G(subType) || isMoble5G(subType)) {
                        state = NETWORK_TYPE_4G;
                    } else {
                        // Connected, but of a kind not classified here (ethernet, say).
                        state = NETWORK_TYPE_UNKNOWN;
                    }
                }
            } else {
                // No active network, or one that is not connected, counts as none rather than
                // unknown.
                state = NETWORK_TYPE_NONE;
            }
        } catch (Exception e) {
            // Any failure while querying the network reports an unknown state.
        }
        System.out.println("当前网络状态================" + state + "needLogSye" + needLogSye + "needLogSubNum==" + needLogSubNum);
        return state;
    }

    /**
     * True only when an active network exists, is connected and has the Wi-Fi type; a null context
     * or a service failure gives false.
     */
    public static boolean isWiFiActive(Context con) {
        if (con == null) {
            return false;
        }
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Unlike isWiFiActive this also requires isAvailable, and accepts any connection type.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.isConnected())) {
                    Log.i(TAG, "isNetworkAvailable");
                    return true;
                }
                Log.i(TAG, "isNetworkAvailable fail");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the platform API level, falling back to 0 only if reading it throws.
     */
    public static int getPhoneSDKByInt() {
        int result = 0;
        try {
            result = Build.VERSION.SDK_INT;
            return result;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the first three characters of the SIM operator string, or null for a null context or
     * a string shorter than three characters; e.g. "12345" gives "123".
     */
    public static String getMCC(Context mContext) {
        if (mContext == null) return null;
        TelephonyManager telManager = ((TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE));
        String operator = telManager.getSimOperator();
        if (operator != null && operator.length() >= 3) {
            return operator.substring(0, 3);
        }
        return null;
    }


    /**
     * Scans every network the service reports, not only the active one, matching the type name
     * "WIFI" in any letter case.
     */
    public static boolean isWifiNetworkUp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
            if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isWifiNetworkUp, also accepting a connected network whose type name is
     * "MOBILE"; any other type name never counts.
     */
    public static boolean isNetworkUp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
            if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                return true;
            } else if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                return true;
            }
        }
        return false;
    }


    public static String getPackageName(Context mContext) {
        return mContext.getApplicationContext().getPackageName();
    }


    /**
     * Returns an empty string if the package manager cannot find this app's own package.
     */
    public static String getVersionName(Context mContext) {
        String verName = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Returns the integer version code as decimal text, or an empty string when the package is not
     * found.
     */
    public static String getVersionCode(Context mContext) {
        String versionCode = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            int code = packageInfo.versionCode;
            versionCode = String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Left-pads the telephony device ID with '0' to UUID_LENGTH characters; an empty ID, or an
     * exception from the telephony call, gives 32 zeros. Example: a 15-character ID gets 17 zeros
     * in front, 32 in all; an ID of 32 or more characters is returned unchanged.
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder imeiBuilder = new StringBuilder();

        try {
            String imei = tm.getDeviceId();
            int nZezoLength = 0;
            if (!TextUtils.isEmpty(imei)) {
                imeiBuilder.append(imei);
                nZezoLength = imei.length();
            }
            // Each insert puts a '0' at index 0, so the zeros land before the ID.
            for (int nCount = 0; nCount < UUID_LENGTH - nZezoLength; nCount++) {
                imeiBuilder.insert(0, '0');
            }
        } catch ( Exception e ) {
            for ( int nCount = 0; nCount < UUID_LENGTH; nCount++ ) {
                imeiBuilder.insert(0, '0');
            }
        }

        return imeiBuilder.toString();
    }

    /**
     * Returns null for a null context; otherwise pads getIMEI's result to UUID_LENGTH with leading
     * zeros, leaving a result of 32 or more characters unchanged.
     */
    public static String getUUID(Context context) {
        if (context == null) {
            return null;
        }

        StringBuilder uuidBuilder = new StringBuilder();
        int nZezoLength = 0;

        String deviceId = getIMEI(context);
        if (!TextUtils.isEmpty(deviceId)) {
            nZezoLength = deviceId.length();
        }

        for (int nCount = 0; nCount < UUID_LENGTH - nZezoLength; nCount++) {
            uuidBuilder.append('0');
        }

        if (!TextUtils.isEmpty(deviceId)) {
            uuidBuilder.append(deviceId);
        }
        return uuidBuilder.toString();
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string; the context is used without a null check.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Mobile subtypes counted as 2G; the cases fall through to the shared assignment, and any
     * subtype not listed gives false.
     */
    private static boolean isMobile2G(int networkType) {
        boolean result = false;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Subtypes counted as 3G, covering the UMTS/HSPA and EVDO/eHRPD families plus TD-SCDMA.
     */
    private static boolean isMobile3G(int networkType) {
        boolean result = false;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Only LTE counts as 4G here.
     */
    private static boolean isMobile4G(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * Public, unlike the other subtype tests; only NR matches.
     */
    public static boolean isMoble5G(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_NR;
    }
}
