/*
 * Reports payment results to the game engine, and once the pay SDK reports success it confirms the
 * order with the server before telling the game. onPayCallbackSucced builds a query into mParams
 * and calls doOrderVerify, which hands the query to OrderVertify and judges the reply Message in
 * its Handler. A first failed check starts a timer that re-sends the same mParams every five
 * seconds, up to ten times, and shows an optional progress dialog. Success, unparseable data or a
 * failure at the end of the retries cancels the timer, closes the dialog and sends one payCallBack
 * message. mParams, mProductId, the retry count and mVerifyEnded are shared by all these steps.
 */
package com.cmcm.arrowio.pay;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.BuildConfig;
import com.cmcm.arrowio.NativeUtil;
import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IplPayCallback implements PayCallBack {

    /**
     * Query string for the order check, rebuilt on each onPayCallbackSucced and reused unchanged
     * by every retry.
     */
    private String mParams;

    /**
     * Sentinel meaning no retry timer is running; the count holds it before the first failure and
     * again after cancelTimer.
     */
    int DEFAULT_VERIFY_TIMER_COUTS = -1;
    /**
     * Retries left: -1 when idle, set to 10 by startVerifyTimer, lowered by one on each timer
     * tick; at 0 the next failed answer is final.
     */
    int ORDER_VERIFY_TIMER_COUNTS = DEFAULT_VERIFY_TIMER_COUTS;

    private Timer mOrderVerifyTimer;

    /**
     * Kept so the success message to the game can name the product, which is not read from the
     * server reply.
     */
    private String mProductId;

    // Set once the order check has told the game its result; later answers are ignored.
    private boolean mVerifyEnded;

    /**
     * Sends {"msg":"","status":status} to the game's DeviceHelper payCallBack receiver, for
     * example status 202 for a server error; the success object goes to the same receiver and is
     * told apart by status 100.
     */
    @Override
    public void onPayCallbackFailed(int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", "");
            jsonObject.put("status", status);
            String response = jsonObject.toString();
            NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "payCallBack", response);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Passes the SDK's login message unchanged to the game's getSDKUserData receiver.
     */
    @Override
    public void LoginBackLogic(String message) {
        System.out.println("==================开始登录的回调 逻辑 ====" + message);
        NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "getSDKUserData", message);
    }

    /**
     * idType is always the string "0", and the device and channel ids come from the shared
     * public-method helper. Uri.encode percent-encodes the JSON so its quotes and braces survive
     * inside the GET query. If building the JSON throws, mParams stays empty and the check is
     * still sent.
     */
    @Override
    public void onPayCallbackSucced(String userId,
                                    String productId, String orderId, int platform) {

        mParams = "";
        mProductId = productId;
        System.out.println("onPayCallbackSucced--");
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("idType", "0");
            json.put("deviceId", PublicMethodUtil.getInst().getiPublicMethod().getUUID());
            json.put("payPlatform", platform);
            json.put("channelId", PublicMethodUtil.getInst().getiPublicMethod().getChannelId());
            json.put("orderId", orderId);

            //校验订单的参数
            mParams = "content=" + Uri.encode(json.toString()) + "&key=45&protocolVer=12";

        } catch (JSONException e) {

        }

        doOrderVerify();
    }

    //校验订单
    private void doOrderVerify() {
        // new Handler() binds to the looper of the thread that calls doOrderVerify; retries call
        // it from a main-looper post, so their answers arrive on the main thread.
        OrderVertify.getInstance().httpGetRequestRepairOrdid(mParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.d("verifyFail handleMessage : " + msg.what);
                // Drops replies that arrive after the outcome was already sent, for example a
                // retry still in flight when an earlier one succeeded.
                if (mVerifyEnded) {
                    return;
                }
                // OrderVertify sets 13 when the server's code is 0, and msg.obj then holds the
                // server's data object as text; for example {"orderId":"A1","diamond":60} gives
                // count 60 in the message to the game.
                if (msg.what == 13) {
                    LogUtil.d("verifyFail handleMessage success ");
                    try {
                        JSONObject jsObj = new JSONObject(((String) msg.obj));
                        if (jsObj.optInt("code") == 0) {
                            LogUtil.d("verifyFail cancelTimer 13");
                            cancelTimer();
                            Log.d(getClass().getName(), "code  == 0");
                            JSONObject object = new JSONObject();
                            object.put("count", jsObj.optInt("diamond"));
                            object.put("status", PAY_SUCESSED);
                            object.put("orderId", jsObj.optString("orderId"));
                            object.put("productId", mProductId);
                            NativeUtil.getInstance().sendUnityMessage("DeviceHelper", "payCallBack", object.toString());
                            Log.d(getClass().getName(), "payCallBack == " + object.toString());
                            dismissDialog();
                        } else {
                            // A data object whose own code is non-zero is treated as a data error,
                            // so after the last retry the game gets PAY_FAILED_DATAERROR.
                            msg.what = 2;//默认错误.
                            verifyFail(msg);
                        }
                    } catch (JSONException e) {
                        Log.d(getClass().getName(), "JSONException");
                        cancelTimer();
                        dismissDialog();
                        onPayCallbackFailed(PAY_FAILED_SEVERERROR);
                    }
                } else {
                    // Codes 2, 21 and 23 from OrderVertify go to the retry logic.
                    verifyFail(msg);
                }
            }
        });
    }

    /**
     * Chooses by the retry count. Idle (-1) starts the timer and the dialog; 0 ends the check with
     * a status picked from msg.what; 1 to 10 does nothing, because the running timer sends the
     * next try. Trace: the first failure sets 10, ten ticks bring it to 0, and a failed reply that
     * arrives once it is 0 is final.
     */
    private void verifyFail(Message msg) {
        LogUtil.d("verifyFail startVerifyTimer");
        if (ORDER_VERIFY_TIMER_COUNTS == DEFAULT_VERIFY_TIMER_COUTS) {
            LogUtil.d("verifyFail startVerifyTimer 1");
            startVerifyTimer();
            showDialog();
        } else if (ORDER_VERIFY_TIMER_COUNTS == 0) {
            LogUtil.d("verifyFail timeer onVerifyFail");
            LogUtil.d("verifyFail cancelTimer 2");
            cancelTimer();
            dismissDialog();
            if (msg.what == 2) {
                onPayCallbackFailed(PAY_FAILED_DATAERROR);
            } else if (msg.what == 3) {
                onPayCallbackFailed(PAY_FAILED_SEVERERROR);
            } else if (msg.what == 21 || msg.what == 23) {
                onPayCallbackFailed(PAY_FAILED_SEVERERROR);
            }
        }
    }

    private void startVerifyTimer() {
        // Ticks run on the Timer's own thread, so each one posts to this main-looper Handler, and
        // the count and doOrderVerify are then touched on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        ORDER_VERIFY_TIMER_COUNTS = 10;
        // The daemon timer does not keep the process alive; the first tick runs at once, then one
        // runs every 5000 ms.
        mOrderVerifyTimer = new Timer(true);
        mOrderVerifyTimer.schedule(new MyTimerTask(handler), 0, 5 * 1000);
    }


    // Called only once the check has its result, so it also marks the check ended.
    private void cancelTimer() {
        LogUtil.d("verifyFail cancelTimer");
        mVerifyEnded = true;
        ORDER_VERIFY_TIMER_COUNTS = DEFAULT_VERIFY_TIMER_COUTS;
        if (mOrderVerifyTimer != null) {
            LogUtil.d("verifyFail cancelTimer 1");
            mOrderVerifyTimer.cancel();
            // purge removes cancelled tasks from the timer's queue before the reference is
            // dropped.
            mOrderVerifyTimer.purge();
            mOrderVerifyTimer = null;
        }
    }


    /*
     *
     * 定时器
     * */
    private class MyTimerTask extends TimerTask {
        /**
         * The main-looper handler from startVerifyTimer, which receives each tick's work.
         */
        Handler mHandler;

        MyTimerTask(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void run() {
            LogUtil.d("verifyFail MyTimerTask counts:" + ORDER_VERIFY_TIMER_COUNTS);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Once the count reaches 0 the task cancels itself, which stops further ticks;
                    // the Timer object itself is released only by cancelTimer.
                    if (ORDER_VERIFY_TIMER_COUNTS > 0) {
                        ORDER_VERIFY_TIMER_COUNTS--;
                        LogUtil.d("verifyFail timer sendVerify");
                        doOrderVerify();
                    } else {
                        cancel();
                    }
                }
            });
        }
    }

    ProgressDialog mDialog;

    /**
     * Shows the dialog only for one build flavor, compared in lower case, and only when the
     * activity reference is set; the dialog is cancelable, so the user can close it while retries
     * go on.
     */
    private void showDialog() {
        boolean flag = BuildConfig.FLAVOR.toLowerCase().equals("huawei");
        if (flag && AppActivity.getActivityRef() != null) {
            mDialog = new ProgressDialog(AppActivity.getActivityRef());
            mDialog.setTitle("支付");
            mDialog.setMessage("支付完成，请稍后......");
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    /**
     * Checks the same flavor; clearing mDialog lets the next showDialog build a new dialog.
     */
    private void dismissDialog() {
        boolean flag = BuildConfig.FLAVOR.toLowerCase().equals("huawei");
        if (flag) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }
}
