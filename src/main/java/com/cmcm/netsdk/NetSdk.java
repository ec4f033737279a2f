/*
 * Static Java side of a native networking library, plus a few Java helpers it can call. The
 * helpers report app and device info through AndroidUtils, using the context stored by _init. They
 * also post integer-tagged string tasks to one lazily created CrossLangTaskLoop. _init must run
 * before the info getters, which otherwise pass a null context.
 */
package com.cmcm.netsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Message;
import android.util.Log;

public class NetSdk {
    /**
     * Set only by _init and read by every info getter below.
     */
    private static Context mContext;
    /**
     * Created on the first post call and then reused, so all posted tasks share one background
     * thread and one queue.
     */
    private static CrossLangTaskLoop mCrossLangTaskLoop;

    /**
     * Declared native, so these bodies run in native code; the Java side only passes loop names,
     * task ids and strings through.
     */
    public static native int init(String config);
    public static native int createTaskLoop(String name, String config);
    public static native int destroyTaskLoop(String name);
    public static native boolean isTaskLoopActive(String name);
    public static native int quitTaskLoop(String taskLoopName);
    public static native int pauseTaskLoop(String taskLoopName);
    public static native int resumeTaskLoop(String taskLoopName);
    public static native int clearTaskLoopQueue(String taskLoopName);
    public static native int getRecvTaskCount(String taskLoopName);
    public static native int runTaskLoop(String taskLoopName);
    public static native int pause();
    public static native int resume();
    public static native int destroy();
    public static native int popRecvTask(String taskLoopName);
    public static native int postWebSocketTask(String taskLoopName, String websocketId, boolean extVal);
    public static native int setWebSocketUrl(String taskLoopName, String url);
    public static native int getTaskLoopQueueSize(String taskLoopName);
    public static native String postHttpTask(String taskId, int type, String taskLoopName, String body);
    public static native String postImmediateHttpTask(String taskId, int type, String taskLoopName, String body);
    public static native String frontHttpRecvTask(String taskLoopName);
    public static native String frontHttpRecvTaskContent(String taskLoopName, String taskId);
    public static native boolean frontHttpRecvTaskSuccess(String taskLoopName, String taskId);
    public static native long frontHttpRecvTaskResultCode(String taskLoopName, String taskId);
    public static native String frontHttpRecvTaskError(String taskLoopName, String taskId);
    public static native void postH2CTask(int taskId, String param);
    public static native void nativeSetContext(Context context, AssetManager mgr);
    public static native String frontWebSocketRecvTask(String taskLoopName);
    public static native String frontWebSocketRecvTaskContent(String taskLoopName, String taskId);
    public static native String frontWebSocketRecvTaskType(String taskLoopName, String taskId);
    public static native int networkCheck( String eth, String host, String ssid);

    /**
     * Must be called before getPackageName, getVersionName, getVersionCode, getNetType and
     * getUdid; with no stored context getNetType returns 0 and the others dereference null.
     */
    public static void _init(Context context) {
        mContext = context;
    }

    /**
     * 返回应用包名.
     * @return 包名.
     */
    public static String getPackageName() {
        // Throws a NullPointerException if _init has not stored a context.
        return AndroidUtils.getPackageName( mContext );
    }

    /**
     * 返回应用版本字符串.
     * @return 版本字符串.
     */
    public static String getVersionName() {
        return AndroidUtils.getVersionName( mContext );
    }

    /**
     * 返回应用版本号.
     * @return 版本号.
     */
    public static String getVersionCode() {
        return AndroidUtils.getVersionCode( mContext );
    }

    /**
     * 网络类型.
     * @return 网络类型.
     */
    public static int getNetType() { return AndroidUtils.getNetworkState(mContext); }

    /**
     * Returns the Android ID from Settings.Secure, not a telephony device ID.
     */
    public static String getUdid() {
        return AndroidUtils.getAndroidId(mContext);
    }

    /**
     * Wraps taskId and param in a pooled Message and queues it; the id becomes msg.what, so 1001
     * is parsed as JSON on the loop thread and any other id is only logged.
     */
    public static void postC2HTask(int taskId, String param) {
        if (mCrossLangTaskLoop == null) {
            mCrossLangTaskLoop = new CrossLangTaskLoop();
        }
        try {
            Message message = Message.obtain();
            message.what = taskId;
            message.obj = param;
            mCrossLangTaskLoop.sendMessage(message);
        } catch (Exception e) {
            Log.e("u2", e.toString());
        }
    }

    /**
     * Behaves the same as postC2HTask: the message goes to the back of the same queue, not the
     * front.
     */
    public static void postC2HImmediateTask(int taskId, String param) {
        if (mCrossLangTaskLoop == null) {
            mCrossLangTaskLoop = new CrossLangTaskLoop();
        }
        try {
            Message message = Message.obtain();
            message.what = taskId;
            message.obj = param;
            mCrossLangTaskLoop.sendMessage(message);
        } catch (Exception e) {
            Log.e("u2", e.toString());
        }
    }
}
