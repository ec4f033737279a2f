/*
 * Contract between a pay agent and the game bridge: result status codes, where 100 marks success
 * and the 20x codes name kinds of failure, plus callbacks for failure, login data and a successful
 * purchase.
 */
package com.cmcm.arrowio.pay;

public interface PayCallBack {

    public final static int PAY_SUCESSED = 100;     //支付成功
    public final static int PAY_FAILED = 200;       //支付失败
    public final static int PAY_FAILED_NETERROR = 201;  //支付失败, 提示网络连接超时
    public final static int PAY_FAILED_SEVERERROR = 202;//支付失败, 提示服务异常
    public final static int PAY_FAILED_DATAERROR = 203;//支付失败, 提示数据错误
    public final static int PAY_FAILED_CANCEL = 204;//支付失败, 提示用户取消支付
    public final static int PAY_FAILED_HAS_REMAIN_ORDER = 205;//存在未处理订单
    void onPayCallbackFailed(int status);

    public void LoginBackLogic(String message);

    public void onPayCallbackSucced(String userId, String productId, String orderId, int payplatform);
}
