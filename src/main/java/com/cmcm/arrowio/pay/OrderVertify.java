/*
 * Sends order requests to the payment server by HTTP GET on one background HandlerThread, so
 * requests run one at a time in the order they were posted. httpGetRequestGetOrdid asks for a new
 * order id and reports through an OrderIdCallBack. httpGetRequestRepairOrdid sends a prebuilt
 * order-check query and answers with a Message whose what code names the outcome. Both methods
 * follow at most one 302 redirect by hand, read the body, parse it as JSON and branch on its code
 * field. getInstance lazily creates the single instance that owns the thread.
 */
package com.cmcm.arrowio.pay;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cmcm.arrowio.OrderIdCallBack;
import com.cmcm.arrowio.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OrderVertify {

    /**
     * Ends with '?', so callers append a query string directly.
     */
    public final static String GET_ORDER_URL = "http://arrowpay.example/arrow/operation?";        //真实服务器地址


    /**
     * Created on the first getInstance call.
     */
    private static OrderVertify sInstance = null;

    private HandlerThread mThread;
    private Handler mBackgroundHandler;

    /**
     * Starts the worker thread at once and binds mBackgroundHandler to its looper, so every posted
     * request runs on that thread.
     */
    private OrderVertify() {
        mThread = new HandlerThread("midas_thread");
        mThread.start();
        mBackgroundHandler = new Handler(mThread.getLooper());
    }

    /**
     * Double-checked creation: the unlocked check skips the lock after the first call, and the
     * locked recheck stops two threads from each building an instance and a worker thread.
     */
    public static OrderVertify getInstance() {
        if (sInstance == null) {
            synchronized (OrderVertify.class) {
                if (sInstance == null) {
                    sInstance = new OrderVertify();
                }
            }
        }

        return sInstance;
    }

    /**
     * Callbacks run on the worker thread, not on the caller's thread. The query adds mObj's JSON
     * text as content, plus the user id and checkout=1. Outcomes: code 0 with a non-empty
     * data.orderId gives callBackSucced; code 0 without an order id, code 2 or an empty body gives
     * PAY_FAILED_DATAERROR; other codes, a non-200 status or any exception give
     * PAY_FAILED_NETERROR.
     */
    public void httpGetRequestGetOrdid(final String mUserId, final JSONObject mObj, final OrderIdCallBack callback) {

        mBackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        String strParam = "content=" + mObj.toString() + "&key=44&protocolVer=12&user=" + mUserId + "&checkout=1";
                        LogUtil.showLog("httpGetRequest url = " + (GET_ORDER_URL + strParam));
                        URL url1 = new URL(GET_ORDER_URL + strParam);
                        conn = (HttpURLConnection) url1.openConnection();
                        conn.setUseCaches(false);
                        conn.setConnectTimeout(20 * 1000); // 超时时间
                        conn.setReadTimeout(20 * 1000); // 响应超时
                        conn.setRequestMethod("GET");

                        // Redirects are switched off so that a 302 can be seen and followed by
                        // hand below; the static call also changes the default for every
                        // HttpURLConnection opened later in the process.
                        conn.setInstanceFollowRedirects(false);
                        HttpURLConnection.setFollowRedirects(false);
                        conn.connect();
                        // Only one hop is followed: the second connection inherits the off
                        // default, so a second 3xx answer ends in the non-200 branch.
                        if (conn.getResponseCode() == 302) {
                            String location = conn.getHeaderField("Location");
                            LogUtil.showLog("302 跳转地址  = " + location);
                            URL url2 = new URL(location);
                            // conn now refers to the redirect target, so the finally block
                            // disconnects that connection.
                            conn = (HttpURLConnection) url2.openConnection();
                            conn.setUseCaches(false);
                            conn.setConnectTimeout(20 * 1000); // 超时时间
                            conn.setReadTimeout(20 * 1000); // 响应超时
                            conn.setRequestMethod("GET");
                            conn.connect();
                        }

                        int responseCode = conn.getResponseCode();
                        LogUtil.showLog("httpGetRequest res code  = " + responseCode);
                        if (responseCode == 200) {
                            StringBuffer sb = new StringBuffer();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
                            String line = null;
                            // Lines are joined with no separator, and reading stops at the first
                            // blank line, so only the text before that line is parsed.
                            while (!TextUtils.isEmpty(line = reader.readLine())) { // 判断不是null并且不是空白行字节流  则表明还有数据
                                sb.append(line);
                            }
                            reader.close();
                            conn.disconnect();
                            String data = sb.toString();
                            LogUtil.showLog("服务器返回 data  = " + data);
                            if (!TextUtils.isEmpty(data)) {

                                JSONObject obj = new JSONObject(data);

                                // optInt gives 0 when code is missing or not a number, so such a
                                // body takes the success branch; there getJSONObject throws when
                                // data is missing, and the catch reports PAY_FAILED_NETERROR.
                                int statusCode = obj.optInt("code");
                                //返回成功
                                if (statusCode == 0) {
                                    //订单购买成功

                                    String orderid = obj.getJSONObject("data").optString("orderId");
                                    if (!TextUtils.isEmpty(orderid)) {
                                        callback.callBackSucced(orderid);
                                    } else {
                                        callback.callBackFailed(PayCallBack.PAY_FAILED_DATAERROR);
                                    }

                                } else if (statusCode == 2) {
                                    callback.callBackFailed(PayCallBack.PAY_FAILED_DATAERROR);
                                } else {
                                    callback.callBackFailed(PayCallBack.PAY_FAILED_NETERROR);
                                }

                            } else {
                                LogUtil.showLog("data  = " + data);
                                callback.callBackFailed(PayCallBack.PAY_FAILED_DATAERROR);
                            }
                        } else {
                            LogUtil.showLog("responseCode  = " + responseCode);
                            callback.callBackFailed(PayCallBack.PAY_FAILED_NETERROR);
                        }

                    } catch (Exception e) {
                        LogUtil.showLog("httpGetRequest exception = " + e.toString());
                        callback.callBackFailed(PayCallBack.PAY_FAILED_NETERROR);
                        e.printStackTrace();
                    } finally {
                        // Closes whichever connection conn last held, on exceptions too.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
    }


    /**
     * mObj is the full query string and is used as it is. what codes: 13 when the code is 0, with
     * obj holding the data object's JSON text; 2 when the code is 2; 21 for other codes, an empty
     * body or any exception; 23 for a non-200 status.
     */
    public void httpGetRequestRepairOrdid(final String mObj, final Handler mResponseHandler) {
        LogUtil.showLog("httpGetRequestRepairOrdid START");
        // The Message comes from the response handler's pool on the caller's thread, so it already
        // targets that handler; the worker fills in what and obj.
        final Message hMsg = mResponseHandler.obtainMessage();
        mBackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        LogUtil.showLog("httpGetRequest url = " + (GET_ORDER_URL + mObj));
                        URL url1 = new URL(GET_ORDER_URL + mObj);
                        conn = (HttpURLConnection) url1.openConnection();
                        conn.setUseCaches(false);
                        conn.setConnectTimeout(20 * 1000); // 超时时间
                        conn.setReadTimeout(20 * 1000); // 响应超时
                        conn.setRequestMethod("GET");

                        conn.setInstanceFollowRedirects(false);
                        HttpURLConnection.setFollowRedirects(false);
                        conn.connect();
                        if (conn.getResponseCode() == 302) {
                            String location = conn.getHeaderField("Location");
                            LogUtil.showLog("302 跳转地址  = " + location);
                            URL url2 = new URL(location);
                            conn = (HttpURLConnection) url2.openConnection();
                            conn.setUseCaches(false);
                            conn.setConnectTimeout(20 * 1000); // 超时时间
                            conn.setReadTimeout(20 * 1000); // 响应超时
                            conn.setRequestMethod("GET");
                            conn.connect();
                        }

                        int responseCode = conn.getResponseCode();
                        LogUtil.showLog("httpGetRequest res code  = " + responseCode);
                        if (responseCode == 200) {
                            StringBuffer sb = new StringBuffer();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
                            String line = null;
                            while (!TextUtils.isEmpty(line = reader.readLine())) { // 判断不是null并且不是空白行字节流  则表明还有数据
                                sb.append(line);
                            }
                            reader.close();
                            conn.disconnect();
                            String data = sb.toString();
                            LogUtil.showLog("服务器返回 data  = " + data);
                            if (!TextUtils.isEmpty(data)) {

                                JSONObject obj = new JSONObject(data);

                                int statusCode = obj.optInt("code");
                                //返回成功
                                if (statusCode == 0) {
                                    //订单购买成功

                                    JSONObject orderinfo = obj.getJSONObject("data");

                                    if (mResponseHandler != null) {
                                        hMsg.obj = orderinfo.toString();
                                        hMsg.what = 13;
                                    }

                                } else if (statusCode == 2) {
                                    LogUtil.showLog("code  = " + statusCode);
                                    hMsg.what = 2;//数据错误

                                } else {
                                    hMsg.what = 21;//服务错误
                                }

                            } else {
                                LogUtil.showLog("data  = " + data);
                                hMsg.what = 21;//服务错误
                            }
                        } else {
                            LogUtil.showLog("responseCode  = " + responseCode);
                            hMsg.what = 23;
                        }

                    } catch (Exception e) {
                        LogUtil.showLog("httpGetRequest exception = " + e.toString());
                        hMsg.what = 21;// 服务错误
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // Runs after the finally block on every path, so each call sends exactly one
                    // Message from the worker thread; the handler's looper decides where
                    // handleMessage runs.
                    mResponseHandler.sendMessage(hMsg);
                }
            });
    }
}
