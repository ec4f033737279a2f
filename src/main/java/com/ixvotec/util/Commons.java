/*
 * Static Android helpers: package presence and version lookups that turn lookup failures into
 * false, -1 or null, and activity launching that reports failure as false. The store and Taobao
 * links use that false result to fall back from an app URI to a web URL. The class also covers
 * display metrics, locale, storage and RAM sizes, and vibration. Toasts are posted to the UI
 * thread of the activity returned by AppActivity.getActivityRef(); apart from that reference, the
 * methods keep no state.
 */
package com.ixvotec.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.cmcm.arrowio.AppActivity;
import com.ixvotec.base.util.CMLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * This class is used to provide common API
 * 
 */
public class Commons {
	/**
	 * Blocks until the process exits. True means it started and was waited on, not that its exit
	 * status was zero, since the exit value is never read.
	 */
	public static boolean runCommand(String cmd){
		Process process = null;
		boolean ok = true;
		try {
			process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
		} finally {
			try {
				// destroy has its own try, so an exception here, including one raised when exec
				// threw and process is still null, is only printed and leaves the result
				// unchanged.
				process.destroy();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return ok;
	}

	/**
	 * start activity
	 *
	 * @param context
	 * @param intent
	 * @return true if succeed, otherwise failed
	 */
	public static boolean startActivity(Context context, Intent intent) {
		boolean ok = false;
		try {
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an
			// Activity. The flag is added to the caller's intent, which keeps it afterwards.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// An exception here, for example when no app handles the intent, skips the next line
			// so false is returned. doRateUsAtGP, doRateUsAtAmazon and openTaobao rely on that to
			// pick their web fallback.
			context.startActivity(intent);
			ok = true;
		} catch (Exception e) {
		}

		return ok;
	}

	/**
	 * Only ActivityNotFoundException, SecurityException and NullPointerException are caught; each
	 * is logged under the camera tag with the request code and gives false. Any other exception
	 * reaches the caller.
	 */
	public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
		boolean ok = false;
		try {
			CMLog.debug("camera", "startActivityForResult  request code is " + requestCode);
			activity.startActivityForResult(intent, requestCode);
			ok = true;
		} catch (ActivityNotFoundException e) {
			CMLog.debug("camera", "startActivityForResult  ActivityNotFoundException request code is " + requestCode);
		} catch (java.lang.SecurityException e) {
			CMLog.debug("camera", "startActivityForResult  SecurityException request code is " + requestCode);
			CMLog.debug("camera", e.getMessage());
		} catch (java.lang.NullPointerException e) {
			CMLog.debug("camera", "startActivityForResult  NullPointerException request code is " + requestCode);
			CMLog.debug("camera", e.getMessage());
		}

		return ok;
	}

	/**
	 * getPackageInfo throws when the package isn't installed, and that becomes false, as does a
	 * null context or name. isGPAvailable and the isXxxInstalled helpers build on this.
	 */
	public static boolean isHasPackage(Context context, String packageName) {
		boolean ok = false;

		if(context == null || packageName == null){
			return ok;
		}

		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
			ok = true;
		} catch (Exception e) {
		}

		return ok;
	}

	/**
	 * Returns -1 for a null context, a null or empty name, or a failed lookup. So -1 also means
	 * not installed.
	 */
	public static int getVersionCode(Context context, String packageName) {
		if (context == null || packageName ==null || packageName.length() <= 0) {
			return -1;
		}

		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			return pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * get androidID
	 *
	 * @param context
	 * @return
	 */
	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * whether has GP environment for context
	 *
	 * @param context
	 * @return true if it has GP environment otherwise false
	 */
	public static boolean isGPAvailable(Context context) {
		// The Play Store package must be present first; without it the method returns false and
		// checks nothing else.
		if (!isHasPackage(context, "com.android.vending")) {
			return false;
		}

		boolean isGMSInstalled = false;
		PackageInfo gsfPackageInfo = getPackageInfo(context, "com.google.android.gsf");
		if(gsfPackageInfo != null) {
			// FLAG_SYSTEM has the value 1, so the masked flags equal 1 only when the Google
			// Services Framework package is a system app. A user-installed copy, or no package at
			// all, leaves the result false.
			if ((gsfPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
				isGMSInstalled = true;
			}
		}

		return isGMSInstalled;
	}

	/**
	 * Same lookup as isHasPackage, but it hands back the PackageInfo. Null arguments or any lookup
	 * failure give null.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		if (context == null || packageName ==null) {
			return null;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
		} catch (Exception e) {
		}

		return packageInfo;
	}

	/**
	 * Sets the locale on the resources' current Configuration and passes it to
	 * updateConfiguration, so later resource lookups through this context use the new language. A
	 * null Resources or Configuration returns with no change.
	 */
	public static void setLanguage(Context context, String language, String country) {
        Resources resources = context.getResources();
        if(resources == null){
        	return;
        }
        Configuration config = resources.getConfiguration();
        if(config == null){
        	return;
        }
        config.locale = new Locale(language, country);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
	 * to nearest. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px; 3 dp at 1.5 gives 5.
	 */
	public static int dp2px(Context context, int value){

		float v = context.getResources().getDisplayMetrics().density;
		return (int) (value*v + 0.5f);

	}

    /**
     * Element 0 is widthPixels and element 1 is heightPixels of the context's current display
     * metrics.
     */
    public static int[] getScreenSize(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int[] size = new int[2];
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;

        return size;
    }

	/**
	 * Callable off the UI thread because the Toast is built inside runOnUiThread. When
	 * getActivityRef returns null, the message is dropped without notice.
	 */
	public static void toastTip(final String content){
		final Activity activity = AppActivity.getActivityRef();
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Posts the same way as toastTip, centred with zero offsets. isLong picks LENGTH_LONG over
	 * LENGTH_SHORT.
	 */
	public static void toastTipAtCenter(final String content, final boolean isLong){
		final Activity activity = AppActivity.getActivityRef();
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(activity, content, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}
	}

    /**
     * Each of these checks one fixed package name through isHasPackage, so a null context gives
     * false.
     */
    public static boolean isFacebookInstalled(Context context){
        return isHasPackage(context, "com.facebook.katana");
    }
    public static boolean isMessengerInstalled(Context context){
        return isHasPackage(context, "com.facebook.orca");
    }

    public static boolean isTwitterInstalled(Context context){
        return isHasPackage(context, "com.twitter.android");
    }

    public static boolean isWechatInstalled(Context context){
        return isHasPackage(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context){
        return isHasPackage(context, "com.tencent.mobileqq");
    }

	/** Size of the external storage in bytes. */
	public static long getMaxSDCardMemory() {
		// Block count and block size are both long and multiplied as long, so large volumes don't
		// overflow int. The path is the primary external storage directory.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return sf.getBlockCountLong() * sf.getBlockSizeLong();
	}

	/** Free space of the external storage in bytes. */
	public static long getAvailableSDCardMemory() {
		// getAvailableBlocksLong counts only the blocks available to applications.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
	}

	/** Total RAM in bytes from /proc/meminfo, -1 when it can't be read. */
	public static long getMaxRamMemory() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			// Only the first line is read, taken to be MemTotal; every non-digit is stripped and
			// the kB count multiplied by 1024, so 2048 kB gives 2097152 bytes. A missing file, a
			// null line or a line without digits ends in the catch, which returns -1.
			String line = reader.readLine();
			reader.close();
			// "MemTotal:       16309072 kB"
			return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
		} catch (Exception e) {
			return -1;
		}
	}

	/** RAM available to apps in bytes. */
	public static long getAvailableMemory(Context context) {
		// getMemoryInfo fills the MemoryInfo passed to it, and availMem is read from it
		// afterwards.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	/**
	 * Country code of the locale in the context's current configuration, so it reflects a
	 * setLanguage call made on the same resources.
	 */
	public static String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * First tries a market URI restricted to the Play Store package. If startActivity reports
	 * failure, it opens the web listing with whatever handles https and ignores a second failure.
	 * Both use this app's own package name.
	 */
	public static void doRateUsAtGP(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.setPackage("com.android.vending");
		if (!startActivity(context, intent)) {
			startActivity(context, new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
		}
	}

	/**
	 * Same two-step fallback: the Amazon app URI first, then the Amazon web page.
	 */
	public static void doRateUsAtAmazon(Context context) {
		if (!startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + context.getPackageName())))) {
			startActivity(context, new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName())));
		}
	}

	/**
	 * Vibrates once for the given number of milliseconds; Android requires the VIBRATE permission
	 * for this.
	 */
	public static void startVibrator(Activity activity, long milliseconds) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	/**
	 * The pattern alternates off and on durations in milliseconds, starting with an off delay.
	 * repeat is the index where repetition restarts, or -1 to play it once.
	 */
	public static void startVibrator(Activity activity, long[] pattern, int repeat) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
	}

	/**
	 * Stops vibration started through this service, including a repeating pattern.
	 */
	public static void cancelVibrator(Activity activity) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
	}

	/** Searches Taobao for the keyword, in its app when installed, else in the browser. */
	public static void openTaobao(Context context, String keyword) {
		// The encoded keyword is used in both URLs, so "red shoes" becomes "red%20shoes".
		String query = Uri.encode(keyword);
		// The || short-circuits: when the app is missing, the taobao URI is never tried. When the
		// app is installed but the launch fails, the web search opens instead.
		if (!isHasPackage(context, "com.taobao.taobao")
				|| !startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://s.taobao.com/search?q=" + query)))) {
			startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://s.taobao.com/search?q=" + query)));
		}
	}

}
