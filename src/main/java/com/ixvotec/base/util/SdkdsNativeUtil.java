/*
 * Gathers device, app, network, storage and telephony facts and wraps platform actions behind
 * static methods, many of them one-line delegations to helper utility classes. init stores the
 * application context in a shared static field that most methods read, so init has to run before
 * them. The methods with their own logic split the SIM operator code, look up the SIM country in a
 * resource array, fetch the advertising ID on a background task and hand it to a listener or a
 * Unity message, build a checksummed substitute IMEI, and check notification permission in a
 * different way for each API range.
 */
package com.ixvotec.base.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.AndroidUtils;
import com.cmcm.arrowio.R;
import com.ixvotec.util.Commons;
import com.ixvotec.util.NetUtil;
import com.ixvotec.util.PackageUtil;
import com.ixvotec.util.SystemUtil;
import com.ixvotec.webview.WebViewActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.zip.CRC32;

public class SdkdsNativeUtil {
	
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Application context shared by the static methods; it stays null until init is called with a
	 * non-null activity.
	 */
	private static Context mContext = null;
	/**
	 * Cached results of the version lookups; an empty or null lookup result is not treated as
	 * cached, so the lookup is tried again on the next call.
	 */
	private static String sAppVersionName;
	private static String sAppVersionCode;
	/**
	 * Keeps the application context rather than the activity, so the static field does not hold on
	 * to an activity; a null argument leaves any earlier context in place.
	 */
	public static void init(Activity context) {
		if (context != null) {
			mContext = context.getApplicationContext();
		}
	}
	

	
	public static String getVersionCode() {
		if (TextUtils.isEmpty(sAppVersionCode)) {
			sAppVersionCode = AndroidUtils.getVersionCode(mContext);
		}
		return sAppVersionCode;
	}
	
	public static String getVersionName() {
		if (TextUtils.isEmpty(sAppVersionName)) {
			sAppVersionName = AndroidUtils.getVersionName(mContext);
		}
		return sAppVersionName;
	}
	
	public static String getAndroidId() {
		return SystemUtil.getAndroidID(mContext);
	}

	//手机型号
	public static String getModel() {
		return AndroidUtils.getDeviceInfo(mContext).strModel;
	}

	//主板
	public static String getBoard() {
		return AndroidUtils.getDeviceInfo(mContext).strBoard;
	}

	//系统定制商
	public static String getBranch() {
		return AndroidUtils.getDeviceInfo(mContext).strBrand;
	}

	//固件版本
	public static String getOSVersion() {
		return String.valueOf(AndroidUtils.getDeviceInfo(mContext).sdk);
	}

	//设备参数
	public static String getDevice() {
		return AndroidUtils.getDeviceInfo(mContext).strDevice;
	}

	//显示屏参数
	public static String getDisplay() {
		return AndroidUtils.getDeviceInfo(mContext).strDisplay;
	}

	//整个产品的名称
	public static String getProduct() {
		return AndroidUtils.getDeviceInfo(mContext).strProduct;
	}

	//设备版本名称
	public static String getCodeName() {
		return AndroidUtils.getDeviceInfo(mContext).strCodeName;
	}

	//BuildID
	public static String getBuildID(){
		return AndroidUtils.getDeviceInfo(mContext).strNid;
	}

	public static int getCurrentNetStatue() {
		return NetUtil.getNetworkState(mContext);
	}

	public static long getTotalDiskSpace() {
		return Commons.getMaxSDCardMemory();
	}

	public static long getFreeDiskSpace() {
		return Commons.getAvailableSDCardMemory();
	}

	public static long getTotalRamSpace() {
		return Commons.getMaxRamMemory();
	}

	public static long getFreeRamSpace() {
		return Commons.getAvailableMemory(mContext);
	}

	public static String getLanguage() {
		return AndroidUtils.getLanguage(mContext);
	}

	public static String getCountry() {
		return Commons.getCountry(mContext);
	}

	public static String getMnc() {
		if (mContext == null) {
			return null;
		}
		String mnc = null;
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM operator is MCC followed by MNC, e.g. "310260" gives MCC "310" and MNC "260";
		// the MNC is all that follows the MCC, two or three digits.
		String operator = telephonyManager.getSimOperator();
		if (operator != null && operator.length() >= 5) {
			mnc = operator.substring(3);
		}
		return mnc;
	}

	/**
	 * The MCC is always the first three digits of the SIM operator code, so any code of at least
	 * three characters yields one, and anything shorter gives null.
	 */
	public static String getMcc() {
		if (mContext == null) {
			return null;
		}
		String mcc = null;
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		if (operator != null && operator.length() >= 3) {
			mcc = operator.substring(0, 3);
		}
		return mcc;
	}

	/**
	 * Each entry of the CountryCodes array is split on commas; the entry whose second field
	 * matches the SIM's upper-cased ISO country code returns its first field, and an empty string
	 * is returned when no entry matches.
	 */
	public static String getSimCountry() {
		TelephonyManager teleManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String CountryId = teleManager.getSimCountryIso().toUpperCase();
		String[] CountryArray = mContext.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < CountryArray.length; i++) {
			String[] country = CountryArray[i].split(",");
			if (country[1].trim().equals(CountryId.trim())) {
				return country[0];
			}
		}
		return "";
	}

	public static boolean openApp(String pkg) {
		return PackageUtil.openApp(mContext, pkg);
	}
	
	public static boolean isAppExist(String pkg) {
		return Commons.isHasPackage(mContext, pkg);
	}

	/**
	 * Asynchronous because the advertising ID lookup runs in doInBackground off the main thread;
	 * onPostExecute then hands the result to the listener on the main thread.
	 */
	public static void getDeviceAdId(final Context context, final onGetGAIDListener listener){

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// Stays null when any exception or Error is thrown, so the listener then receives
				// null instead of an ID.
				String strADdID = null;
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					if(adInfo != null){
						strADdID = adInfo.getId();
					}
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				}
				return strADdID;
			}

			@Override
			protected void onPostExecute(final String strADdID){
				if(listener != null){
					listener.onGetGAID(strADdID);
				}
			}
		}.execute();
	}
	
	/**
	 * Routes the advertising ID to the Unity object named by unity_callback_name through its
	 * onAndroidGAIDCallBack method; the ID may be null, and with an empty name nothing is sent.
	 */
	public static void getDeviceAdIdFromUnity(Context context, final String unity_callback_name){
		getDeviceAdId(context, new onGetGAIDListener() {

			@Override
			public void onGetGAID(String strAdID) {
				if (!TextUtils.isEmpty(unity_callback_name)) {
					UnityPlayer.UnitySendMessage(unity_callback_name, "onAndroidGAIDCallBack", strAdID);
				}
			}
		});
	}
	
    public interface onGetGAIDListener {
        public void onGetGAID(String strAdId);
    }

    /**
     * Returns true only when Play Services reports SUCCESS; the error dialog is shown only for
     * errors the user can resolve, and its result comes back to the activity under request code
     * 9000.
     */
    public static boolean isHasGooglePlayServices(Activity activity, boolean showErrorDialog) {
    	GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    	int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
    	if (ConnectionResult.SUCCESS != resultCode) {
    		if (showErrorDialog) {
    			if (googleApiAvailability.isUserResolvableError(resultCode)) {
    				googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
    			}  			
    		}
    		return false;
    	}
    	return true;
    }
    
    public static boolean isGPAvailable(Context context) {
    	return PackageUtil.isGPAvailable(context);
    }
   
	//get cpu max freq
	public static long getMaxCpuFreq(){
		return CPUInfoUtil.getMaxCpuFreq();
	}
	
	//get cpu min freq
	public static long getMinCpuFreq(){
		return CPUInfoUtil.getMinCpuFreq();
	}
	
	//get cpu current freq
	public static long getCurCpuFreq(){
		return CPUInfoUtil.getCurCpuFreq();
	}
	
	public static long getNumberOfCPUCores(){
		return CPUInfoUtil.getNumberOfCPUCores();
	}
	
    //评分
    public static void doRateUsAtGP() {
    	Commons.doRateUsAtGP(mContext);
    }

	//评分
	public static void doRateUsAtAmazon() {
		Commons.doRateUsAtAmazon(mContext);
	}
    
	/**
	 * Generated substitute IMEI, created once and reused for the rest of the process whenever the
	 * device returns no IMEI.
	 */
	private static String imei_creat;
	/**
	 * Falls back to the cached or newly generated substitute both when getDeviceId returns an
	 * empty value and when the lookup throws, so the result is never empty.
	 */
	public static String getIMEI() {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if(TextUtils.isEmpty(imei) || imei == null) {
				if(imei_creat == null || TextUtils.isEmpty(imei_creat)) {
					imei_creat = creatIMEI();
					imei = imei_creat;
					Log.v("toutiaotest", "imei == null, creat imei = " + imei);
				}else {
					imei = imei_creat;
					Log.v("toutiaotest", "imei == null, imei_creat = " + imei);
				}
			}
		} catch (Exception e) {
			Log.v("toutiaotest", "Exception e = " + e.getMessage());
			e.printStackTrace();

			if(TextUtils.isEmpty(imei) || imei == null ) {
				if(imei_creat == null || TextUtils.isEmpty(imei_creat)) {
					imei_creat = creatIMEI();
					imei = imei_creat;
					Log.v("toutiaotest", "imei == null, creat imei = " + imei);
				}else {
					imei = imei_creat;
					Log.v("toutiaotest", "imei == null, imei_creat = " + imei);
				}
			}
		}
		return imei;
	}

	/**
	 * Two random numbers in 1000000..9999999 always add seven digits each, giving 14 digits, and a
	 * Luhn check digit makes 15.
	 */
	private static String creatIMEI() {
		String strImeiNum = "";
		//前7位随机数字
		strImeiNum += 1000000 + new Random().nextInt(9000000);
		//后7位随机数字
		strImeiNum += 1000000 + new Random().nextInt(9000000);

		int sum = 0;
		char[] chars = strImeiNum.toCharArray();
		int j = 0;
		// Luhn sum: digits at even indexes are added as they are, and digits at odd indexes are
		// doubled with the two digits of the product added; for example 7 doubles to 14 and adds 1
		// + 4 = 5.
		for (int i = 0; i < chars.length; i++) {
			int now = Integer.parseInt(chars[i] + "");
			if (i % 2 == 0) {
				sum += now;
			} else {
				j = now * 2;
				sum = sum + j/10 +j%10;
			}
		}
		//调整15位数字和为10的倍数
		int randomNumber = 0;
		// The check digit brings the sum up to a multiple of ten; a sum of 47 gives 3, and a sum
		// of 50 gives 0.
		if (sum%10 != 0) {
			randomNumber = 10 - sum%10;
		}
		strImeiNum += randomNumber;
		return strImeiNum;
	}
    
	public static final int AB_TEST_TYPE_A = 0;
	public static final int AB_TEST_TYPE_B = 1;
	
	/**
	 * Splits devices into two groups using the CRC32 of the Android ID; the CRC value is never
	 * negative, so value % 2 is always 0 (A) or 1 (B), and a device with no Android ID always
	 * falls in group A.
	 */
	public static int getABTestType() {
		String id = getAndroidId();
		if (TextUtils.isEmpty(id)) {
			return AB_TEST_TYPE_A;
		}
		CRC32 crc32 = new CRC32();
		crc32.update(id.getBytes());
		long value = crc32.getValue();
		return (int) (value % 2);
	}

	public static void startVibrator(Activity activity, long milliseconds) {
  		Commons.startVibrator(activity, milliseconds);
	}

	public static void startVibrator(Activity activity, long[] pattern, int repeat) {
		Commons.startVibrator(activity, pattern, repeat);
	}

	public static void cancelVibrator(Activity activity) {
		Commons.cancelVibrator(activity);
	}

	public static boolean hasNotch(Activity activity) {
		return NotchUtil.hasNotch(activity);
	}

	/**
	 * Seconds since boot, counting time spent in deep sleep, rounded down by integer division.
	 */
	public static long getBootUpTime() {
		return  SystemClock.elapsedRealtime() / 1000;
	}

	/**
	 * API 24 and up asks NotificationManagerCompat; API 19 to 23 calls the hidden
	 * AppOpsManager.checkOpNoThrow through reflection and counts only MODE_ALLOWED as enabled; any
	 * reflection failure, and every older API, returns true.
	 */
	public static boolean isNotificationsEnabled(Activity activity) {
		final Context context = activity.getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
			boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
			Log.d("isNotificationsEnabled", "SDK_INT >= 24     areNotificationsEnabled:" + isOpened);
			return isOpened;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager appOps = (AppOpsManager) context
					.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			try {
				Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
				Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				// OP_POST_NOTIFICATION is a static field, so the argument passed to get is
				// ignored.
				int value = (int) opPostNotificationValue.get(Integer.class);
				boolean isOpened = ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
				Log.d("isNotificationsEnabled", "SDK_INT >= 19     areNotificationsEnabled:" + isOpened);
				return isOpened;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("isNotificationsEnabled", "SDK_INT >= 19     exception  default return true");
			return true;
		} else {
			return true;
		}
	}

	public static void openBrowserByUrl(Activity act, String url) {
		MarketUtil.openBrowserByUrl(act, url);
	}

	public static void openWebviewByUrl(Activity act, String url) {
		WebViewActivity.StartWebViewActivity(act, url, 0);
	}

	/**
	 * Returns free bytes for the path, or -1 when the path is outside the internal data directory
	 * while external storage is not mounted, or when anything throws, for example a null path.
	 */
	public static long getPathMemory(String path) {
		Log.d("getPathMemory", "path:" + path);
		try {
			// Paths under the app's internal data directory report that storage's free space,
			// whether or not external storage is mounted.
			if (path.contains("/data/data/")) {
				long availableSize = new StatFs(path).getAvailableBytes();
				Log.d("getPathMemory", "getPathMemory 111   availableSize:" + availableSize);
				return availableSize;
			} else if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				StatFs sf = new StatFs(path);
				long blockSize = 0;
				long availCount = 0;
				// The long block getters exist from API 18; older releases use the int versions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					blockSize = sf.getBlockSizeLong();
					availCount = sf.getAvailableBlocksLong();
				} else {
					blockSize = sf.getBlockSize();
					availCount = sf.getAvailableBlocks();
				}
				long availableSize = availCount * blockSize;
				Log.d("getPathMemory", "getPathMemory 222    availableSize:" + availableSize);
				return availableSize;
			}
		} catch (Exception e) {
		}
		return -1;
	}

    public static void openTaobao(Context context, String taoBaoKeyWord) {
        Commons.openTaobao(context, taoBaoKeyWord);
    }
}
