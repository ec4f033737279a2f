/*
 * Works out what kind of network the device is on and sets an Apache HttpClient's proxy to match,
 * with small helpers for the SIM country code, URL host parsing and DNS lookup. The public
 * setHttpProxy asks getNetworkState for the connection class and turns the proxy off only on
 * Wi-Fi. Otherwise the private overload takes the proxy either from the preferred APN row (below
 * API 17) or from the APN name in the active network's extra info. Every path that removes the
 * route proxy also strips the proxy keys from the process-wide system properties. Most lookups
 * catch exceptions and return a sentinel such as NETWORK_TYPE_UNKNOWN, false or null.
 */
package com.ixvotec.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcm.arrowio.GameApp;
import com.ixvotec.base.util.CMLog;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;

public class NetUtil {
    private static final String TAG = "NetUtil";
    
    /**
     * APN names are compared case-insensitively with NetworkInfo.getExtraInfo(); CTWAP maps to a
     * different fixed proxy host than the other three.
     */
    private static final String CMWAP = "cmwap";
    private static final String CTWAP = "ctwap";
    private static final String UNIWAP = "uniwap";
    private static final String THREEGWap = "3gwap";
    
    /**
     * Return codes of getNetworkState. They are not ordered by speed (4G is 5, after NONE at 4),
     * so compare for equality, not ranges.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_WIFI = 3;
    public static final int NETWORK_TYPE_NONE = 4;
    public static final int NETWORK_TYPE_4G = 5;
    
    /**
     * Provider row for the preferred APN, read by getContentValue only on releases below API 17.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    // 给http设置代理
    public static void setHttpProxy(Context context, HttpClient httpClient) {
        // Only Wi-Fi turns the proxy off. NONE and UNKNOWN still take the enable path, which then
        // does its own checks; e.g. offline gives NETWORK_TYPE_NONE (4), so enableProxy stays
        // true.
        int type = getNetworkState(context);
        boolean enableProxy = true;
        if (NETWORK_TYPE_WIFI == type) {
            enableProxy = false;
        }
        setHttpProxy(context, enableProxy, httpClient);
    }
    
    /**
     * Method description : 给http设置代理
     * 
     * @param enableProxy true:enable false:disable
     */
    private static void setHttpProxy(Context context, boolean enableProxy, HttpClient httpClient) {
        // Picks a strategy by API level. Before 4.2 the host, port and credentials come from the
        // preferred APN row. From 4.2 on, only the APN name is checked against the WAP names.
        if (enableProxy) {
            if (getPhoneSDKByInt() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 对sdk版本低于4.2的版本读取首选APN的代理设置
                ContentValues cv = getContentValue(context);
                String proxyStr = null;
                // A result with no rows, or a row without a proxy column, leaves proxyStr null.
                if (cv != null && cv.get("proxy") != null) {
                    proxyStr = (String) cv.get("proxy");
                }
                // A blank or whitespace-only proxy counts as none, so both credentials and the
                // route parameter are removed. The casts require the client to be an
                // AbstractHttpClient, or a ClassCastException is thrown.
                if (proxyStr == null || "".equals(proxyStr.trim())) {
                    clearProxy();
                    ((AbstractHttpClient) httpClient).getCredentialsProvider().clear();
                    httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
                } else {
                    // A missing user or password defaults to an empty string, so
                    // UsernamePasswordCredentials never gets null.
                    String proxyUserStr = "";
                    if (cv.get("user") != null) {
                        proxyUserStr = (String) cv.get("user");
                    }
                    
                    String proxyPasswdStr = "";
                    if (cv.get("password") != null) {
                        proxyPasswdStr = (String) cv.get("password");
                    }
                    
                    // getAsInteger parses the stored string and yields null for a missing or
                    // non-numeric port, which falls back to 80; e.g. "8080" gives 8080 and ""
                    // gives 80.
                    Integer proxyPortInt = cv.getAsInteger("port");
                    if (proxyPortInt == null) {
                        proxyPortInt = 80;
                    }
                    
                    ((AbstractHttpClient) httpClient).getCredentialsProvider().setCredentials(
                            new AuthScope(proxyStr, proxyPortInt),
                            new UsernamePasswordCredentials(proxyUserStr, proxyPasswdStr));
                    // The credentials above are scoped to this exact host and port, the same pair
                    // set as the route proxy.
                    HttpHost proxy = new HttpHost(proxyStr, proxyPortInt);
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no active network there is nothing to route through, so the proxy is
                // removed; this path leaves stored credentials in place.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    clearProxy();
                    httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
                } else {
                    String netWorkType = networkInfo.getExtraInfo();
                    if (netWorkType != null
                            && (netWorkType.equalsIgnoreCase(CMWAP)
                                    || netWorkType.equalsIgnoreCase(THREEGWap) || netWorkType
                                        .equalsIgnoreCase(UNIWAP))) {
                        HttpHost proxy = new HttpHost("10.0.0.172", 80);
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    } else if (netWorkType != null && netWorkType.equalsIgnoreCase(CTWAP)) {
                        HttpHost proxy = new HttpHost("10.0.0.200", 80);
                        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    } else {
                        // Any other APN, or null extra info, removes the proxy.
                        clearProxy();
                        httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
                    }
                }
            }
        } else {
            clearProxy();
            ((AbstractHttpClient) httpClient).getCredentialsProvider().clear();
            httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }
    
    // 清除proxy的设置
    private static void clearProxy() {
        // These are JVM-wide properties, so clearing them also affects other HTTP code in the
        // process that reads them.
        Properties prop = System.getProperties();
        prop.remove("proxySet");
        prop.remove("http.proxyHost");
        prop.remove("http.proxyPort");
    }
    
    /**
     * Method description : 判断网络连接类型 
     * 
     * return [2G 3G 4G WiFi None Unknown]
     */
    public static int getNetworkState(Context context) {
        // A null context gives UNKNOWN (0), which is distinct from NONE (4), meaning no
        // connection.
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            
            // An absent or disconnected network reports NONE before its type is looked at.
            if (netInfo == null || !netInfo.isConnected()) {
                return NETWORK_TYPE_NONE;
            }
            int nType = netInfo.getType();
            // wifi net processing
            if (nType == ConnectivityManager.TYPE_WIFI) {
                // isWiFiActive queries the active network again, so a change between the two
                // queries can yield NONE.
                if (isWiFiActive(context)) {
                    return NETWORK_TYPE_WIFI;
                } else {
                    return NETWORK_TYPE_NONE;
                }
            } else {
                // Every non-Wi-Fi type is classified by subtype. A subtype outside the three lists
                // reports NONE even though connected; e.g. LTE (13) gives NETWORK_TYPE_4G (5).
                int subType = netInfo.getSubtype();
                if (isMobile2G(subType)) {
                    // 2G
                    return NETWORK_TYPE_2G;
                } else if (isMobile3G(subType)) {
                    // 3G
                    return NETWORK_TYPE_3G;
                } else if (isMobile4G(subType)) {
                    // 4G
                    return NETWORK_TYPE_4G;
                } else {
                    return NETWORK_TYPE_NONE;
                }
            }
        } catch (Exception ex) {
        }
        // Reached only when an exception was thrown in the try block.
        return NETWORK_TYPE_UNKNOWN;
    }
    
    /**
     * Subtypes counted as 2G: GPRS, EDGE, CDMA, 1xRTT and iDEN.
     */
    private static boolean isMobile2G(int networkType) {
        switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS: // 1
        case TelephonyManager.NETWORK_TYPE_EDGE: // 2
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return true;
        default:
            return false;
        }
    }
    
    private static boolean isMobile3G(int networkType) {
        switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_UMTS: // 3
        case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
        case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
        default:
            return false;
        }
    }

    /**
     * Only LTE counts as 4G here.
     */
    private static boolean isMobile4G(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE : // 13
                return true;
            default:
                return false;
        }
    }

    
    /**
     * Method description : wifi
     */
    public static boolean isWiFiActive(Context inContext) {
        if (inContext == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) inContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // Only the active network is checked, so a connected Wi-Fi that is not the default
            // network returns false, unlike isWifiNetworkUp.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WIFI
                    return true;
                }
            }
        } catch (Exception ex) {
            CMLog.printStackTrace(TAG, ex);
        }
        return false;
    }
    
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // The network must be present, available and connected at once; each outcome
                    // is logged.
                    if ((networkInfo != null) && (networkInfo.isAvailable())
                            && (networkInfo.isConnected())) {
                        CMLog.info(TAG, "isNetworkAvailable");
                        return true;
                    } else {
                        CMLog.info(TAG, "isNetworkAvailable fail");
                        return false;
                    }
                }
            } catch (Exception e) {
                CMLog.printStackTrace(TAG, e);
            }
        }
        // A null context, a missing ConnectivityManager or a caught exception all end here as
        // false.
        return false;
    }
    
    /**
     * Copies every column of the first preferred-APN row into ContentValues as strings, and
     * returns an empty instance when there is no cursor or no row. Being synchronized on the class
     * serialises concurrent queries. The finally block closes the cursor even if reading throws;
     * an exception from the query itself reaches the caller.
     */
    private static synchronized ContentValues getContentValue(Context context) {
        ContentValues cv = new ContentValues();
        Cursor c = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            c = resolver.query(PREFERRED_APN_URI, null, null, null, null);
            if (c != null) {
                int iColumnCount = c.getColumnCount();
                if (c.moveToFirst()) {
                    for (int j = 0; j < iColumnCount; j++) {
                        cv.put(c.getColumnName(j), c.getString(j));
                    }
                }
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return cv;
    }
    
    // sdkのversionを取得する
    public static int getPhoneSDKByInt() {
        try {
            // Falls back to 0 only if reading the field throws.
            return Build.VERSION.SDK_INT;
        } catch (Exception ex) {
        }
        return 0;
    }
    
    /**
     * Mobile Country CodeNetworkOperatorと同じ
     *
     * @return MCC
     */
    public static String getMCC(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mcc = null;
        // The SIM operator string starts with the three-digit MCC, so only the first three
        // characters are kept; e.g. "12345" gives "123", and a shorter or null string gives null.
        String strMnc = telManager.getSimOperator();
        if (null != strMnc && strMnc.length() >= 3) {
            mcc = new StringBuilder().append(strMnc, 0, 3).toString();
        }
        
        return mcc;
    }
    
    /**
     * Method description : url解析取得host
     */
    public static String getHostNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = null;
        try {
            URL urlStr = new URL(url);
            host = urlStr.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }
    
    /**
     * Method description : ドメインにより、サーバのIPを取得
     */
    public static String getServerIP(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }
        String hostIP = null;
        // Uses GameApp.mContext to check connectivity and returns null without a lookup when
        // offline. getByName blocks while resolving, and every failure is caught and leaves null.
        if (isNetworkAvailable(GameApp.mContext)) {
            try {
                InetAddress ips = InetAddress.getByName(hostName);
                // For a literal IP address no DNS query is made and the same address comes back.
                if (null != ips) {
                    hostIP = ips.getHostAddress();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hostIP;
    }
    
    public static boolean isWifiNetworkUp(Context aContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) (aContext
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Scans every network, not just the active one, so a connected Wi-Fi counts even when
        // another network is the default.
        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        for (int i = 0; i < networkInfoArray.length; i++) {
            NetworkInfo networkInfo = networkInfoArray[i];
            String typeName = networkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
