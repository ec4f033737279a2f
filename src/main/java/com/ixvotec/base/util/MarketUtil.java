package com.ixvotec.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixvotec.util.Commons;

public class MarketUtil {

    /** Opens the url in the browser. */
    public static boolean openBrowserByUrl(Activity activity, String url) {
        // Any app that views the url's scheme may answer, not only a browser.
        return Commons.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
