package com.ixvotec.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchUtil {

    /** Whether the screen has a cutout (notch) where the activity is shown. */
    public static boolean hasNotch(Activity activity) {
        // Cutout insets exist only from Android P; earlier, always false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null before the view is attached: false then.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
