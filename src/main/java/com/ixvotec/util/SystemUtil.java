/*
 * Reports facts about the running process and device, the current process name and the Android ID,
 * and strips non-digits from a user id. getProcessName tries /proc/self/cmdline, then the
 * running-process list on API 21+, then the application info, stopping at the first that yields a
 * name.
 */
package com.ixvotec.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SystemUtil {

    /**
     * Method description : プロセス名
     *
     * @param context context
     * @return プロセス名
     */
    public static String getProcessName(final Context context) {
        // cmdline holds the process name followed by NUL bytes; trim() removes leading and
        // trailing characters up to U+0020, NUL included.
        File cmdlineFile = new File("/proc/self/cmdline");
        if (cmdlineFile.exists() && !cmdlineFile.isDirectory()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader =
                        new BufferedReader(new InputStreamReader(new FileInputStream(
                                cmdlineFile)));
                String line = bufferedReader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                    return line;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Second source: matches this process's pid among the running app processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList =
                        manager.getRunningAppProcesses();
                if (appProcessInfoList != null) {
                    int processPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
                        if (info.pid == processPid) {
                            return info.processName.trim();
                        }
                    }
                }
            }
        }
        // Last resort is the application's default process name, which can differ from the name of
        // a separate process; context must not be null here.
        return context.getApplicationInfo().processName;
    }

    /**
     * 端末のAndroidIDを取得。例外時は“”を返す
     */
    public static String getAndroidID(final Context ctx) {
        // Stays "" only when the call throws; the lookup itself may return null.
        String androidID = "";
        try {
            androidID = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            //do nothing
        }
        return androidID;
    }

    /**
     * The digits of a user id, for use inside an order id; empty for none.
     */
    public static String convertUserid(String userId) {
        // Every non-digit is dropped, e.g. "u-12a3" gives "123".
        return userId == null ? "" : userId.replaceAll("[^0-9]", "");
    }
}
