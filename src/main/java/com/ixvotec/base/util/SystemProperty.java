/*
 * Reads Android system properties through reflection and derives two debug settings from them and
 * from the Android ID. isOpenAdTest turns on ad test mode either through the public static flag
 * set by setOpenAdTestManual or when a system property matches the package name; get and
 * getOrThrow do the property lookup. getTestDevice turns the Android ID into an upper-case MD5 hex
 * string.
 */
package com.ixvotec.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.NoSuchPropertyException;

import com.ixvotec.util.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;

public class SystemProperty {
	public static boolean m_OpenAdTestManual = false;
	
	public static void setOpenAdTestManual(boolean enable) {
		m_OpenAdTestManual = enable;
	}
	
	public static boolean isOpenAdTest(Context cx) {
		if (cx == null)
			return false;

		boolean isAdbOpned = false;
		String value = get(cx, "debug.ixvotec.ad.test");
		Log.d("getprop", "\ndebug.ixvotec.ad.test:  " + value + "\ncur package name:" + cx.getPackageName());
		// Ad test mode turns on when the property debug.ixvotec.ad.test equals this app's package
		// name, ignoring case, or when it has been enabled by hand.
		if (cx.getPackageName().equalsIgnoreCase(value)) {
			Log.d("getprop", "广告测试开关被打开了 by adb");
			isAdbOpned = true;
		}
		
		if(m_OpenAdTestManual) {
			Log.d("getprop", "广告测试开关被打开了 by Manual");
		}
		
		return m_OpenAdTestManual || isAdbOpned; 
	}

	public static boolean isOpenAdTest(Activity activity) {
		return isOpenAdTest(activity.getApplicationContext());
	} 
	
	/**
	 * android.os.SystemProperties is a hidden class, so its static get(String) is loaded and
	 * invoked by reflection; every reflective failure is rethrown as NoSuchPropertyException
	 * carrying the original message.
	 */
	public static String getOrThrow(Context context, String key) throws NoSuchPropertyException {
		try {
			Class systemPropertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
			return (String) systemPropertiesClass.getMethod("get", new Class[] { String.class }).invoke(systemPropertiesClass, new Object[] { key });
		} catch (ClassNotFoundException e) {
			throw new NoSuchPropertyException(e.getMessage());
		} catch (NoSuchMethodException e) {
			throw new NoSuchPropertyException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new NoSuchPropertyException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new NoSuchPropertyException(e.getMessage());
		}
	}

	/**
	 * Returns null instead of throwing when the property cannot be read.
	 */
	public static String get(Context context, String key) {
		try {
			return getOrThrow(context, key);
		} catch (NoSuchPropertyException e) {
		}
		return null;
	}
	
	/**
	 * Returns an empty string when the Android ID is empty or hashing fails, since MD5 gives null
	 * in both cases.
	 */
	public static String getTestDevice(Activity activity) {
		String androidid = SystemUtil.getAndroidID(activity);
        String md5 = MD5(androidid);
        if (!TextUtils.isEmpty(md5)){
        	return md5.toUpperCase();
        } else{
        	return "";
        }
    }

    private static String MD5(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			return toHex(bytes);
		} catch (Exception e) {
			return null;
		}
	}
	
	private static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder();
		for (byte b : bytes) {
			// Adding 0x0100 to the unsigned byte always gives three hex digits, so substring(1, 3)
			// keeps two digits with a leading zero; byte 0x0A gives "10a", which becomes "0a", and
			// byte -1 gives "1ff", which becomes "ff".
			ret.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3));
		}
		return ret.toString();
	}
}
