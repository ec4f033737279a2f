package com.ixvotec.policy.gdpr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The context and the preferences file that SharePreferenceHelperCN keeps.
 */
public class BaseSharePreferenceCN {
    /**
     * Static, so one context and file are shared across the process.
     */
    protected static Context mContext;
    protected static SharedPreferences mSp;
}
