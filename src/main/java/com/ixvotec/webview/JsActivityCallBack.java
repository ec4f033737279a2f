/*
 * Callbacks for showing and closing a web view and for getting the string results of login, share
 * and unlock requests.
 */
package com.ixvotec.webview;

public interface JsActivityCallBack {
    void showWebView();
    void loginCallBack(String result);
    void shareCallBack(String result);
    void closeWebView(int type);
    void unlockCallback(String result);
    void getUnlockStateCallback(String skins);
}
