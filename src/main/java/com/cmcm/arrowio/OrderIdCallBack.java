/*
 * Order-id callback: subclasses handle a successful id, and failures are forwarded to the given
 * PayCallBack or dropped when it is null.
 */
package com.cmcm.arrowio;

import com.cmcm.arrowio.pay.PayCallBack;

public abstract class OrderIdCallBack {
    private PayCallBack mcallBack;
    public OrderIdCallBack(PayCallBack cb) {
        mcallBack = cb;
    }
    public abstract void callBackSucced(String orderid);
    public void callBackFailed(int result) {
        if(null != mcallBack) {
            mcallBack.onPayCallbackFailed(result);
        }
    }
}
