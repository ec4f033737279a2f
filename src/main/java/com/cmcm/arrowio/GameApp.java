/*
 * Application entry point that sets the shared context and, in every process, initializes the
 * preference and cloud caches, registers the cloud-update receiver once and initializes shared
 * preferences. Only the main process, whose name has no ':', loads the native library, initializes
 * the net SDK, starts the report service, injects the public-method implementation and initializes
 * the payment agent. A ':dump' process only logs.
 */
package com.cmcm.arrowio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.utils.IpcCloudHelperUtil;
import com.cmcm.arrowio.utils.IpcSpHelperUtil;
import com.cmcm.arrowio.utils.SharePreferences;
import com.ixvotec.internalpush.CloudHeplerProxy;
import com.cmcm.netsdk.NetSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class GameApp extends BaseApplication {
    
    /**
     * Assigned before super.onCreate, so it is already non-null while the base class's onCreate
     * runs.
     */
    public static Context mContext;
    
    /**
     * Guards registReceiver so the receiver is added only once. cloudUnInit clears it, so a later
     * registReceiver adds a new one.
     */
    public static boolean isReceiver = false;
    public static CloudUpdateReceiver mReceiver;
    
    public static boolean isExistGoogleMarket = true;
    
    @Override
    public void onCreate() {
        mContext = this.getApplicationContext();
        super.onCreate();
        
        InitOnCreate();
        
    }

    public void InitOnCreate(){
        // 初始化缓存
        IpcSpHelperUtil.getInstance();
        // 初始化云控缓存
        IpcCloudHelperUtil.getInstance();
        registReceiver();
        SharePreferences.init(this);

        // 注意判断当前进程
        String processName = getProcessName(this);
        // Main process names carry no ':' suffix. For example, a name ending in ':dump' goes to
        // the second branch, and any other ':' process does nothing more.
        if (!processName.contains(":")) {
            // 处理主进程
            Log.d(AndroidUtils.getTag(), "start main process");
            
            // 载入库
            loadMainLibrary();
            NetSdk._init(this);
            

            try {
                // 启动ReportService
                startReportService();
                
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 将IPublicMethod注入到PublishMethodUtil中
            IPublicMethod publishMethod = new PublicMethodImpt();
            PublicMethodUtil.getInst().setiPublicMethod(publishMethod);
            
			//初始化支付渠道
			PayAgentHolder.createInstance().init();
            

        } else if (processName.contains(":dump")) {
            Log.d(AndroidUtils.getTag(), "start ':dump' process");
            // dump进程不做其他事情
	    }

    }
    
    /**
     * Exceptions from building the intent or from startService are caught and printed here, so the
     * caller's extra try does not see them.
     */
    void startReportService() {
        try {
            Intent intent = new Intent(this, ReportService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registReceiver() {
        if (isReceiver == false) {
            mReceiver = new CloudUpdateReceiver();
            CloudHeplerProxy.addReceiver(mReceiver);
            isReceiver = true;
        }
    }

    public static void cloudUnInit() {
        if (isReceiver == true) {
            CloudHeplerProxy.unInit();
            isReceiver = false;
        }

    }
    
    /**
     * Catches Throwable because a failed load throws UnsatisfiedLinkError, which is an Error. The
     * failure is only logged, so startup continues.
     */
    public void loadMainLibrary() {
        try {
            System.loadLibrary("u2netsdk");
            Log.i(AndroidUtils.getTag(), "loadLibrary success!");
        } catch (Throwable e) {
            Log.i(AndroidUtils.getTag(), "loadLibrary error = " + e);
        }
    }
    
    /**
     * 获取当前进程名.
     * @return 当前进程名
     */
    public static String getProcessName(Context context) {
        // 读取/proc/self/cmdline,得到当前进程名.
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/proc/self/cmdline");
            if (file.exists() && !file.isDirectory()) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // cmdline holds NUL-separated arguments. trim() strips the trailing NUL padding,
                // since it removes any char at or below U+0020.
                String cmdLine = bufferedReader.readLine();
                if (!TextUtils.isEmpty(cmdLine)) {
                    return cmdLine.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // 读取失败时通过ActivityManager查找当前pid对应的进程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        if (am != null) {
		        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		        if (runningAppProcesses != null) {
			        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
				        if (appProcess.pid == android.os.Process.myPid()) {
					        return appProcess.processName.trim();
				        }
			        }
		        }
	        }
        }
        // Last resort when both lookups fail: the application's default process name from its
        // ApplicationInfo.
        return context.getApplicationInfo().processName;
    }
}
