/*
 * Initializes RuntimeCheck with the name of the running process when the application is created.
 * getProcessName tries three sources in turn: the first line of /proc/self/cmdline, then the
 * ActivityManager entry whose pid matches this process on Lollipop and later, then the
 * application's declared process name.
 */
package com.cmcm.arrowio;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.ixvotec.base.util.RuntimeCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		RuntimeCheck.init(this, getProcessName(this));
	}

	/**
	 * Returns the current process name, read from /proc/self/cmdline,
	 * else from the ActivityManager, else from the application info.
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
	public static String getProcessName(Context context) {
            File file = new File("/proc/self/cmdline");
			if (file.exists() && !file.isDirectory()) {
				String processName = null;
				
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new InputStreamReader(
							new FileInputStream(file)));
					// trim also drops the NUL padding after the name, since it strips every
					// character at or below U+0020.
					String line = reader.readLine();
					if (!TextUtils.isEmpty(line)) {
						processName = line.trim();
						return processName;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
            
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (mActivityManager!=null){
                    List<ActivityManager.RunningAppProcessInfo> info = mActivityManager.getRunningAppProcesses();
                    if (info!=null){
                        for (ActivityManager.RunningAppProcessInfo tmp:info){
                            if (tmp.pid== Process.myPid()){
                                return tmp.processName.trim();
                            }
                        }
                    }
                }
            }
			// This fallback gives the application's declared process name whichever process is
			// running.
			return context.getApplicationInfo().processName;
	}
}
