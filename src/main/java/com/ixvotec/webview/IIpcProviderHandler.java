/*
 * Interface for a handler that takes a request packed as ContentValues and returns a string, using
 * a Context given through setContext.
 */
package com.ixvotec.webview;

import android.content.ContentValues;
import android.content.Context;

public interface IIpcProviderHandler {

    String handleRequest(ContentValues values);

    void setContext(Context context);
    Context getContext();
}
