/*
 * Shows the URL from its intent in a WebViewLayout, with JavaScript on and a WebJsInterface
 * exposed to the page as "android". The page talks back through the JsActivityCallBack methods:
 * showWebView removes the loading view, and closeWebView finishes the activity.
 * StartWebViewActivity packs the URL and a type into the intent that onCreate reads.
 */
package com.ixvotec.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page with WebJsInterface as its JavaScript bridge ("android").
 */
public class WebViewActivity extends Activity implements JsActivityCallBack {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "type";
    public static final String JS_NAME = "android";
    private WebViewLayout mLayout;

    /**
     * Starting from an Activity context, so the intent needs no new-task flag.
     */
    public static void StartWebViewActivity(Activity activity, String url, int type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new WebViewLayout(this);
        setContentView(mLayout);
        WebView webView = mLayout.getWebView();
        // The page can only reach the bridge object with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl; WebView makes added interfaces visible to pages loaded after
        // the call.
        webView.addJavascriptInterface(new WebJsInterface(this, this), JS_NAME);
        // The URL comes only from the EXTRA_URL extra; StartWebViewActivity always sets it.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public WebViewLayout getLayout() {
        return mLayout;
    }

    @Override
    public void showWebView() {
        mLayout.hideLoadingView();
    }

    @Override
    public void closeWebView(int type) {
        // The type argument is not consulted; every call simply ends this activity.
        finish();
    }

    // This build's web layer has no login, share or unlock to report (WebJsInterface.login and
    // shareToFacebook are empty), so these stay empty.
    @Override
    public void loginCallBack(String result) {
    }

    @Override
    public void shareCallBack(String result) {
    }

    @Override
    public void unlockCallback(String result) {
    }

    @Override
    public void getUnlockStateCallback(String skins) {
    }
}
