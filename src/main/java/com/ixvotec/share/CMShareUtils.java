package com.ixvotec.share;

import android.app.Activity;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.GameApp;
import com.ixvotec.util.Commons;

/**
 * Static entry points that build a ShareContent and hand it to ShareHelper; every share here goes
 * through the system share type.
 */
public class CMShareUtils {

    /**
     * Install checks all read GameApp.mContext, so they need that context to be set first.
     */
    public static boolean isMessengerInstalled() {
        return Commons.isMessengerInstalled(GameApp.mContext);
    }

    public static boolean isFacebookInstalled() {
        return Commons.isFacebookInstalled(GameApp.mContext);
    }

    public static boolean isTwitterInstalled() {
        return Commons.isTwitterInstalled(GameApp.mContext);
    }

    public static boolean isWechatInstalled() {
        return Commons.isWechatInstalled(GameApp.mContext);
    }

    public static boolean isQQInstalled() {
        return Commons.isQQInstalled(GameApp.mContext);
    }

    /**
     *  share to messenger through the system share
     * @param type  scene of the share
     * @param mTitle  share description
     * @param imgPath  picture path
     */
    public static void shareToMessenger(int type, String mTitle, String imgPath) {
        ShareContent shareContent = new ShareContent();
        shareContent.setDesc(mTitle);
        shareContent.setImgPath(imgPath);
        // Without a live activity the share is dropped silently, with no callback or error to the
        // caller.
        Activity activity = AppActivity.getActivityRef();
        if (activity == null) {
            return;
        }
        shareContent.setShareType(ShareCommons.TYPE_SYSTEM_SHARE);
        shareContent.setScene(type);
        ShareHelper.getInstance().shareToSystem(activity, shareContent);
    }

    /**
     *  share to wechat
     * @param type  scene of the share
     * @param mTitle  share description
     * @param imgPath  picture path
     */
    public static void shareToWechat(int type, String mTitle, String imgPath) {

        ShareContent shareContent = new ShareContent();
        shareContent.setDesc(mTitle);
        shareContent.setImgPath(imgPath);
        Activity activity = AppActivity.getActivityRef();
        if (activity == null) {
            return;
        }

        shareContent.setShareType(ShareCommons.TYPE_SYSTEM_SHARE);
        // Setting the package name narrows the system share to WeChat; the share type stays
        // TYPE_SYSTEM_SHARE, not TYPE_WECHAT.
        shareContent.setPkgName(EPlatform.WeChat.getPkgName());
        shareContent.setScene(type);
        ShareHelper.getInstance().shareToSystem(activity, shareContent);
    }

    /**
     *  share to qq
     * @param type  scene of the share
     * @param mTitle  share description
     * @param imgPath  picture path
     */
    public static void shareToQQ(int type, String mTitle, String imgPath) {

        ShareContent shareContent = new ShareContent();
        shareContent.setDesc(mTitle);
        shareContent.setImgPath(imgPath);
        Activity activity = AppActivity.getActivityRef();
        if (activity == null) {
            return;
        }

        shareContent.setShareType(ShareCommons.TYPE_SYSTEM_SHARE);
        // Same as WeChat: the system share is pointed at the QQ package rather than using TYPE_QQ.
        shareContent.setPkgName(EPlatform.QQ.getPkgName());
        shareContent.setScene(type);
        ShareHelper.getInstance().shareToSystem(activity, shareContent);
    }

    /**
     * system share
     * @param type  scene of the share
     * @param mTitle  share description
     * @param imgPath  picture path
     */
    public static void shareToSystem(int type, String mTitle, String imgPath) {

        // Unlike the other share methods, the content is fully built before the activity check, so
        // it is discarded when no activity exists.
        ShareContent shareContent = new ShareContent();
        shareContent.setDesc(mTitle);
        shareContent.setImgPath(imgPath);
        shareContent.setShareType(ShareCommons.TYPE_SYSTEM_SHARE);
        shareContent.setScene(type);

        Activity activity = AppActivity.getActivityRef();
        if (activity == null) {
            return;
        }
        ShareHelper.getInstance().shareToSystem(activity, shareContent);
    }
}
