/*
 * Queries the PackageManager about installed packages: whether they exist, their version codes and
 * their launch intents, and opens an app through its launch intent. Lookup failures such as a
 * missing package are caught and mapped to false, null or -1 instead of being thrown. openApp
 * builds the launch intent and hands it to Commons.startActivity.
 */
package com.ixvotec.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * @description パッケージは存在するか
     */
    public static boolean isHasPackage(Context context, String packageName) {
        // Starts true and is cleared only by a null argument or a failed lookup; the returned
        // PackageInfo is discarded.
        boolean hasPackage = true;
        try {
            if (null == context || null == packageName) {
                hasPackage = false;
            } else {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            }
        } catch (Exception e) {
            hasPackage = false;
        }
        return hasPackage;
    }

    public static Intent getLaunchIntentForPackage(Context pContext, String pkgName) {
        PackageManager packageManager;
        // pContext must not be null, since it is dereferenced outside the try.
        packageManager = pContext.getPackageManager();
        Intent retIntent = null;
        try {
            retIntent = packageManager.getLaunchIntentForPackage(pkgName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retIntent;
    }

    /**
     * @description GPアプリ対応しているか判断する
     */
    public static boolean isGPAvailable(Context context) {
        boolean isAvailable;

        // Both the store package and the framework package must be installed; a missing store
        // package returns false before the second lookup.
        isAvailable = isHasPackage(context, "com.android.vending");

        if (!isAvailable) {
            return false;
        }

        isAvailable = (PackageUtil.getPackageInfo(context, "com.google.android.gsf") != null);

        return isAvailable;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (null == context || null == packageName) {
            return null;
        } else {
            try {
                return context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception unused) {
            }
        }
        return null;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Returns -1 both for invalid arguments and for a failed lookup, so callers cannot tell
        // the two apart.
        if (context == null || packageName == null || packageName.length() <= 0) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 自身のversionCodeを文字列で取得
     */
    public static String getAppVersion(Context context) {
        // Returns null on failure; otherwise the numeric version code as text, e.g. 42 gives "42".
        String version = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 起動アプリ
     */
    public static boolean openApp(Context context, String pkgName) {
        final Intent startIntent = getLaunchIntentForPackage(context, pkgName);
        if (startIntent != null) {
            
            // The result is whatever Commons.startActivity reports; a package with no launch
            // intent gives false.
            return Commons.startActivity(context, startIntent);
        }
        return false;
    }
}
