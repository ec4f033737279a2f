/*
 * Reports carrier information. isFlavorTelecom compares the build flavor from BuildConfig with
 * telecom. getSimOperator classifies the inserted SIM by the leading digits of its subscriber id
 * (IMSI), read through the shared GameApp.mContext.
 */
package com.cmcm.arrowio.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcm.arrowio.BuildConfig;
import com.cmcm.arrowio.GameApp;

public class SimCardUtil {

    private static final String FLAVOR_chinamobile = "chinamobile";
    private static final String FLAVOR_telecom = "telecom";
    private static final String FLAVOR_unicom = "unicom";
    private static final String FLAVOR_unknow = "unknow";

    /**
     * 判断当前编译渠道是否为电信
     */

    public static boolean isFlavorTelecom() {
        String FLAVOR = SimCardUtil.getCurrentFLAVOR();
        // TextUtils.equals treats one null as unequal, so a null flavor gives false.
        return TextUtils.equals(FLAVOR_telecom, FLAVOR);
    }


    /**
     * 获取sim信息
     */
    public static String getSimOperator() {
        Context context = GameApp.mContext;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission there is no IMSI to read, as with no SIM.
        String IMSI = null;
        try {
            IMSI = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
        }
        telephonyManager.getSimOperator();
        // A missing or empty IMSI returns null, which callers must tell apart from unknow, the
        // result for an IMSI whose prefix is not listed.
        if (!TextUtils.isEmpty(IMSI)) {
            // The first five digits hold the country and network code; an IMSI starting 46003 maps
            // to telecom, and one starting 46099 falls through to unknow.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46020")) {

                return FLAVOR_chinamobile;
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                return FLAVOR_unicom;
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                return FLAVOR_telecom;
            } else {
                return FLAVOR_unknow;
            }
        } else {

            return null;
        }
    }

    /**
     * 获取当前编译渠道
     */
    public static String getCurrentFLAVOR() {

        // This build's flavor, so isFlavorTelecom is false for it.
        return BuildConfig.FLAVOR;
    }

}
