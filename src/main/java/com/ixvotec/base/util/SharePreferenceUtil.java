package com.ixvotec.base.util;

import android.content.SharedPreferences;

public class SharePreferenceUtil {

    /** Writes the edits to memory at once and to disk in the background. */
    public static void applyToEditor(SharedPreferences.Editor editor) {
        // Does not wait for the disk write and reports no failure.
        editor.apply();
    }
}
