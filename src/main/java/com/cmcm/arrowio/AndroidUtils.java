package com.cmcm.arrowio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ixvotec.base.util.CMLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidUtils {

	/** The Constant NETWORK_TYPE_UNKNOWN. */
	public static final int NETWORK_TYPE_UNKNOWN = 0;

	/** The Constant NETWORK_TYPE_2G. */
	public static final int NETWORK_TYPE_2G = 1;

	/** The Constant NETWORK_TYPE_3G. */
	public static final int NETWORK_TYPE_3G = 2;

	/** The Constant NETWORK_TYPE_WIFI. */
	public static final int NETWORK_TYPE_WIFI = 3;

	/** The Constant NETWORK_TYPE_NONE. */
	public static final int NETWORK_TYPE_NONE = 4;

	/** The Constant NETWORK_TYPE_4G. */
	public static final int NETWORK_TYPE_4G = 5;

	/** Prefixes the given string with the tag. */
	public static String getTag(String key) {
		return "[cm]" + key;
	}
	/** The UUI d_ length. */
	private static final int UUID_LENGTH = 32;

	/** The TAG. */
	private final static String TAG = "u2";

	/**
	 * Logs the SHA hash of each signature of this app.
	 */
	public static void printKeyHash() {
		// Any failure other than a missing package or a missing SHA digest propagates to the
		// caller; those two end the method silently with nothing logged.
		try {
			Context context = GameApp.mContext;
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = pinfo.signatures;
			for (Signature signature : signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the logged hash with a line break.
				String base64String = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d("KeyHash", "printKeyHash  KeyHash:" + base64String);
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}

	/**
	 * Get the network state of the device.
	 *
	 * @param context
	 *            the context
	 * @return the network state
	 */
	public static int getNetworkState(Context context) {
		if (context == null) {
			// A null context yields NETWORK_TYPE_UNKNOWN, not NETWORK_TYPE_NONE.
			return NETWORK_TYPE_UNKNOWN;
		}
		int netType = NETWORK_TYPE_UNKNOWN;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Starts as NONE so that a missing, disconnected or unclassified network reports NONE;
			// only an exception leaves the result at UNKNOWN.
			int state = NETWORK_TYPE_NONE;
			if (info != null && info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					// This re-queries the active network, so a change between the two queries can
					// leave a WiFi connection reported as NONE.
					if (isWiFiActive(context)) {
						state = NETWORK_TYPE_WIFI;
					}
				} else {
					// Subtypes outside the 2G, 3G and LTE lists, such as newer radio types, fall
					// through and report NONE.
					int att = info.getSubtype();
					if (isMobile2G(att)) {
						state = NETWORK_TYPE_2G;
					} else if (isMobile3G(att)) {
						state = NETWORK_TYPE_3G;
					} else if (isMobile4G(att)) {
						state = NETWORK_TYPE_4G;
					}
				}
			}
			netType = state;
		} catch (Exception e) {
			// on failure the state stays NETWORK_TYPE_UNKNOWN
		}
		System.out.println("当前网络状态=============="+netType);
		return netType;
	}

	/**
	 * Explicitly tell whether the WiFi network is active.
	 *
	 * @param context
	 *            the context
	 * @return true, if is wi fi active
	 */
	public static boolean isWiFiActive(Context context) {
		if (context == null) {
			return false;
		}
		boolean wifiavailable = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
				wifiavailable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wifiavailable;
	}

	/**
	 * Judge whether the network is valid.
	 *
	 * @param context
	 * @return true if the network is valid; otherwise, return false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		try {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mgr == null)
				return false;
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				Log.i(TAG, "isNetworkAvailable");
				return true;
			} else {
				Log.i(TAG, "isNetworkAvailable fail");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Gets the phone sd k by int.
	 *
	 * @return the phone sd k by int
	 */
	public static int getPhoneSDKByInt() {
		try {
			return android.os.Build.VERSION.SDK_INT;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Judge is or not MOBILE 2G
	 *
	 * @param networkType
	 * @return
	 */
	private static boolean isMobile2G(int networkType) {
		return (networkType == TelephonyManager.NETWORK_TYPE_GPRS || // GPRS 1
		networkType == TelephonyManager.NETWORK_TYPE_EDGE || // EDGE 2
		networkType == TelephonyManager.NETWORK_TYPE_CDMA || // cdmaOne 4
		networkType == TelephonyManager.NETWORK_TYPE_1xRTT || // CDMA2000 1xRTT 7
		networkType == TelephonyManager.NETWORK_TYPE_IDEN); // iDEN 11
	}

	/**
	 * Judge is or not MOBILE 3G
	 *
	 * @param networkType
	 * @return
	 */
	private static boolean isMobile3G(int networkType) {
		return (networkType == TelephonyManager.NETWORK_TYPE_UMTS || // UMTS 3
		networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 || // EVDO_0 5
		networkType == TelephonyManager.NETWORK_TYPE_EVDO_A || // EVDO_A 6
		networkType == TelephonyManager.NETWORK_TYPE_HSDPA || // HSDPA 8
		networkType == TelephonyManager.NETWORK_TYPE_HSUPA || // HSUPA 9
		networkType == TelephonyManager.NETWORK_TYPE_HSPA || // HSPA 10
		networkType == TelephonyManager.NETWORK_TYPE_EVDO_B || // EVDO_B 12
		networkType == TelephonyManager.NETWORK_TYPE_EHRPD || // EHRPD 14
		networkType == TelephonyManager.NETWORK_TYPE_HSPAP);// HSPAP 15
	}

	/**
	 * Judge is or not MOBILE 4G
	 *
	 * @param networkType
	 * @return
	 */
	private static boolean isMobile4G(int networkType) {
		return (networkType == TelephonyManager.NETWORK_TYPE_LTE); // LTE 13
	}

	/**
	 * Get MCC
	 *
	 * @return the first three digits of the SIM operator, or null
	 */
	public static String getMCC(Context context) {
		if (context == null)
			return null;
		String mcc = null;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telManager.getSimOperator(); // MCC followed by MNC, e.g. 460 00
		// Operator strings shorter than three characters, including the empty string with no SIM,
		// give null rather than a partial code.
		if (simOperator != null && simOperator.length() >= 3) {
			mcc = simOperator.substring(0, 3);
		}
		return mcc;
	}

	/**
	 * Explicitly tell whether the Wifi network is up
	 *
	 * @param context
	 *            , the activity context.
	 * @return the Wifi network is up or not
	 */
	public static boolean isWifiNetworkUp(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] nis = cm.getAllNetworkInfo();
		// getAllNetworkInfo may return an empty array, in which case the result is false; the type
		// names are matched without regard to case.
		for (NetworkInfo ni : nis) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Explicitly tell whether the Wifi or the Mobile network is up
	 *
	 * @param context
	 *            , the activity context.
	 * @return whether either network is up
	 */
	public static boolean isNetworkUp(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] nis = cm.getAllNetworkInfo();
		for (NetworkInfo ni : nis) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					return true;
				}
			} else if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Get the package name.
	 *
	 * @param context
	 *            the context
	 * @return the package name
	 */
	public static String getPackageName(Context context) {
		return context.getApplicationContext().getPackageName();
	}

	/**
	 * Gets the version name.
	 *
	 * @param context
	 *            the context
	 * @return the version name
	 */
	public static String getVersionName(Context context) {
		// The empty string is returned when the package lookup fails; versionName itself can still
		// be null.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Gets the version code.
	 *
	 * @param context
	 *            the context
	 * @return the version code
	 */
	public static String getVersionCode(Context context) {
		String opVersionCode = "";
		try {
			int verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			StringBuilder builder = new StringBuilder();
			opVersionCode = builder.append(verCode).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return opVersionCode;
	}

	/**
	 * Get the IMEI, left-padded with zeros to the UUID length.
	 *
	 * @param context
	 *            the context
	 * @return the I mEI
	 */
	public static String getIMEI(Context context) {
		String imei = "";
			TelephonyManager tmInfo = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			StringBuilder sb = new StringBuilder();
			int tmImei;
			try {
				String temp = tmInfo.getDeviceId();
				// The padding count is 32 minus the id length, so an id of 15 digits gets 17
				// leading zeros and a total of 32 characters; an id longer than 32 gets no padding
				// and is not cut.
				tmImei = null != temp ? temp.length() : 0;
				for (int index = 0; index < (UUID_LENGTH - tmImei); index++) {
					sb.append('0');
				}
				if (null != temp) {
					sb.append(temp);
				}
			} catch (Exception e) {
				// Any failure, such as a denied phone-state permission, yields exactly 32 zeros.
				for (int index = 0; index < UUID_LENGTH; index++) {
					sb.append('0');
				}
			}
			imei = sb.toString();

		return imei;
	}

	/**
	 * @Title: getUUID @Description: get uuid @param context @return @throws
	 */
	public static String getUUID(Context context) {
		String temp;
		String result = null;
		if (context == null) {
			return result;
		}
		StringBuilder sb = new StringBuilder();
		int tmImei = 0;
		temp = getIMEI(context);
		// getIMEI already pads to at least 32 characters, so this loop normally adds nothing and
		// the result equals the IMEI string.
		tmImei = null != temp ? temp.length() : 0;
		for (int index = 0; index < (UUID_LENGTH - tmImei); index++) {
			sb.append('0');
		}
		if (null != temp) {
			sb.append(temp);
		}
		return sb.toString();
	}

	/**
	 * Gets the android id.
	 *
	 * @return the android id
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Return the app language on the device.
	 *
	 * @param context
	 *            the context
	 * @return the language
	 */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * Gets the device info.
	 *
	 * @param context
	 *            the context
	 * @return the device info
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo deviceinfo = new DeviceInfo();
		deviceinfo.strVersionCode = getVersionCode(context);
		deviceinfo.strVersionName = getVersionName(context);
		deviceinfo.strAppFlags = String.valueOf(0);
		deviceinfo.strDebug = String.valueOf(false);
		deviceinfo.strImei = getIMEI(context);
		deviceinfo.strBoard = Build.BOARD;
		deviceinfo.strBrand = Build.BRAND;
		deviceinfo.strCpuAbi = Build.CPU_ABI;
		deviceinfo.strDevice = Build.DEVICE;
		deviceinfo.strDisplay = Build.DISPLAY;
		deviceinfo.strFingerprint = Build.FINGERPRINT;
		deviceinfo.strHost = Build.HOST;
		deviceinfo.strNid = Build.ID;
		deviceinfo.strManufacturer = Build.MANUFACTURER;
		deviceinfo.strModel = Build.MODEL;
		deviceinfo.strProduct = Build.PRODUCT;
		deviceinfo.strTags = Build.TAGS;
		deviceinfo.strType = Build.TYPE;
		deviceinfo.strUser = Build.USER;
		deviceinfo.strCodeName = Build.VERSION.CODENAME;
		deviceinfo.strIncremental = Build.VERSION.INCREMENTAL;
		deviceinfo.strRelease = Build.VERSION.RELEASE;
		deviceinfo.strSdk = Build.VERSION.SDK;
		deviceinfo.sdk = Build.VERSION.SDK_INT;
		return deviceinfo;
	}

	/**
	 * Gets the device.
	 *
	 * @return the device
	 */
	public static String getDevice() {
		return Build.DEVICE;
	}

	/**
	 * Gets the OS version.
	 *
	 * @return the OS version
	 */
	public static String getOSVersion() {
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}

	//clipboard

	public static String getPasteDataFromClipboard(Context context) {
		String result = null;
		try {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb != null && cmb.getPrimaryClip() != null) {
				// Only the first item of the primary clip is read; a clip item with no text throws
				// inside the try and leaves the result null.
				ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
				if (item != null) {
					result = item.getText().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setStringToClipboard(Context context,String key,String s) {
		try {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cmb != null) {
				ClipData clip =ClipData.newPlainText(key,s);
				cmb.setPrimaryClip(clip);
				CMLog.d("invite","setStringToClipboard   label:" + key + "  pasteData:" + s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getInviteParamFromClipboard(Context context) {
		String pasteData = null;
		String result = null;
		pasteData = AndroidUtils.getPasteDataFromClipboard(context);
		if (!TextUtils.isEmpty(pasteData)) {
			if (pasteData.startsWith("arrow://share/")) {
				int index = pasteData.indexOf("arrow://share/");
				String inviteParam = pasteData.substring(index + "arrow://share/".length(), pasteData.length());
				// The clipboard is overwritten with an empty clip so the same invite is not
				// consumed again on the next resume.
				setStringToClipboard(context,"arrow", "");
				result = inviteParam;
			}
		}
		return result;
	}

	/**
	 * Get the Tag.
	 *
	 * @return the tag
	 */
	public static String getTag() {
		return "[cm]";
	}
}
