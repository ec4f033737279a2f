package com.ixvotec.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Shares through the system share sheet.
 */
public class ShareHelper {
    private static final ShareHelper sInstance = new ShareHelper();

    public static ShareHelper getInstance() {
        return sInstance;
    }

    /** The text and, when its file exists, the picture; aimed at the content's app when set. */
    public void shareToSystem(Activity activity, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content.getDesc());
        // A null or empty path means text only.
        File image = TextUtils.isEmpty(content.getImgPath()) ? null : new File(content.getImgPath());
        if (image != null && image.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        if (!TextUtils.isEmpty(content.getPkgName())) {
            // Only that app's activities can match, so the chooser offers nothing else.
            intent.setPackage(content.getPkgName());
        }
        // A null title leaves the chooser's default.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
