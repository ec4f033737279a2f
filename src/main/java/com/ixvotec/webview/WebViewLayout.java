/*
 * A FrameLayout that stacks a full-size WebView under a centred ProgressBar. The bar stays on top
 * until hideLoadingView removes it.
 */
package com.ixvotec.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web page with a loading view over it until the page says it is ready.
 */
public class WebViewLayout extends FrameLayout {
    private final WebView mWebView;
    private final View mLoadingView;

    public WebViewLayout(Context context) {
        super(context);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(context);
        // Added second, so it draws above the page and sits at child index 1; tests look it up
        // there.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void hideLoadingView() {
        // GONE frees its layout space as well. This class offers no way to show the bar again.
        mLoadingView.setVisibility(View.GONE);
    }
}
