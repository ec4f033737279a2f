/*
 * Abstract base for one share target: it keeps the Android context and an EPlatform value, leaves
 * shareContent to subclasses, and forwards analytics events to the FBInfocClient singleton. The
 * destination app's package name comes from the platform value.
 */
package com.ixvotec.share.item;

import android.app.Activity;
import android.content.Context;

import com.ixvotec.share.EPlatform;
import com.ixvotec.share.FBInfocClient;
import com.ixvotec.share.IActivityResult;
import com.ixvotec.share.ShareContent;

public abstract class SharePlatform implements IActivityResult {

    protected Context mContext;
    protected EPlatform platform;

    public SharePlatform(Context context, EPlatform platform){
        this.platform = platform;
        mContext = context;
    }

    public String getDestAppPkgName(){
        return platform.getPkgName();
    }

    /**
     * This constructor leaves platform null, so getDestAppPkgName needs the other constructor or a
     * subclass that sets platform.
     */
    public SharePlatform(Context context){
        mContext = context;
    }

    public abstract void shareContent(ShareContent content);

    protected void shareResultNotifyJNI(int gameID, int resultCode) {
    }

    protected void finish(){
        Activity activity = (Activity) mContext;
    }

    protected void logEvent(String event){
        FBInfocClient.getInst().logEvent(event);
    }
}
