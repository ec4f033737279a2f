/*
 * Holds the share module's constants and its session-wide mutable state: channel type ids, content
 * type ids, scene ids, result codes and URLs, plus the static fields sShareContentType, sUUID and
 * sResultShareScene that other classes read and write. getShareUrl combines a scene, the cached
 * content type and a channel to choose the link to share. getCurrentShareUUID supplies a
 * per-session id that is created on first use and kept until generateNewShareUUID replaces it.
 */
package com.ixvotec.share;

import android.text.TextUtils;

import java.util.UUID;

public class ShareCommons {

    /**
     * Channel type ids. The value 8 is not assigned, and FBInfocClient.getArea1BySceneAndType maps
     * each of these ids to an area number.
     */
    public static final int TYPE_FB_INVITE = 1;
    public static final int TYPE_FB_TIMELINE = 2;
    public static final int TYPE_FB_MESSENGER = 3;
    public static final int TYPE_TWITTER_SHARE = 4;
    public static final int TYPE_SYSTEM_SHARE = 5;
    public static final int TYPE_WECHAT = 6;
    public static final int TYPE_WECHAT_TIMELINE = 7;
    public static final int TYPE_FB_GAME_REQUEST = 9;
    public static final int TYPE_QQ = 10;
    public static final int TYPE_QQZONE = 11;

    public static final String DEFUALT_BACKUP_IP = "203.0.113.10";

    public static final String BASE_BACKUP_IP = "";

    /**
     * Content type ids are numbered apart from the channel types, so SHARE_CONTENT_INVITE (2) has
     * no link to TYPE_FB_TIMELINE (2).
     */
    public static final int SHARE_CONTENT_INVITE = 2;

    public static final String HOSTNAME = "share.example";

    public static final String SHARE_HOST_URL = "http://share.example/shares";

    // the default share content is h5 web page
    public static final int SHARE_CONTENT_TYPE_H5 = 0;

    // the share content is a picture
    public static final int SHARE_CONTENT_TYPE_PICTURE = 1;

    public static final int SHARE_CONTENT_TYPE_H5_PICTURE = 3;
    public static final int SHARE_CONTENT_TYPE_RED_PACKAGE = 4;

    // cache share content mode type at current session
    public static int sShareContentType;

    public static final String LINK_URL = "https://applink.example/app";

    public static final String RESULT_SHARE_H5_URL = "http://share.example/statics/share.html";
    public static final String RESULT_SHARE_PICTURE_H5_URL = "http://s.share.example/transfer.html";

    /**
     * Null until getCurrentShareUUID or generateNewShareUUID assigns it.
     */
    public static String sUUID;

    // result scene
    public static final int RESULT_SHARE_SCENE_NORMAL_MUSIC = 1;

    public static final int RESULT_SHARE_SCENE_CHRISTMAS_COPY = 2;

    public static int sResultShareScene;

    /**
     * Result codes; failure is 0, so an int field left at its default reads as a failure.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;
    public static final int RESULT_FAIL = 0;

    public static final String MESSENGER_PREVIEW_IMAGE_URL = "http://images.example/beta/tmp/005.png";

    public static final String INVITE_PREVIEW_IMAGE_URL = "http://images.example/beta/tmp/006.jpg";

    public static final String PREVIEW_IMAGE_URL_RESULT_PICTURE_SHARE_CONTENT_DEFAULT = "http://images.example/beta/tmp/005.jpg";

    public static final int SCENE_MAIN_PAGE = 1;
    public static final int SCENE_RESULT_PAGE = 2;
    public static final int SCENE_SETTING_PAGE = 3;


    public static void generateNewShareUUID() {
        sUUID = UUID.randomUUID().toString();
    }

    /**
     * Creates a UUID only when none is stored, whether null or empty, so repeated calls return the
     * same value until generateNewShareUUID runs again.
     */
    public static String getCurrentShareUUID() {
        if (TextUtils.isEmpty(sUUID)) {
            generateNewShareUUID();
        }
        return sUUID;
    }

    /**
     * 获取分享的Url地址
     */
    public static String getShareUrl(int shareChannel, int sortIndex) {
        String url = null;

        // sortIndex is compared with the scene ids, so only the result and setting pages yield a
        // URL. The main page and unknown values return null.
        switch (sortIndex) {
            case ShareCommons.SCENE_RESULT_PAGE:

                int sharePicType = ShareCommons.sShareContentType;

                // On the result page the cached content type picks the URL. For a picture share,
                // Facebook timeline and Messenger use LINK_URL, while Twitter, system share and
                // both WeChat channels use the transfer page. Other channels, such as TYPE_QQ, get
                // null.
                if (ShareCommons.SHARE_CONTENT_TYPE_PICTURE == sharePicType) {
                    switch (shareChannel) {
                        case ShareCommons.TYPE_FB_TIMELINE:
                        case ShareCommons.TYPE_FB_MESSENGER:
                            //facebook channel use default
                            url = LINK_URL;
                            break;
                        case ShareCommons.TYPE_TWITTER_SHARE:
                        case ShareCommons.TYPE_SYSTEM_SHARE:
                        case ShareCommons.TYPE_WECHAT:
                        case ShareCommons.TYPE_WECHAT_TIMELINE:
                            url = RESULT_SHARE_PICTURE_H5_URL;
                            break;
                        default:
                            break;
                    }
                }

                else if (ShareCommons.SHARE_CONTENT_TYPE_H5 == sharePicType
                        || ShareCommons.SHARE_CONTENT_TYPE_H5_PICTURE == sharePicType) {

                    // H5 shares carry the session UUID as a query parameter, giving
                    // ".../statics/share.html?uuid=" followed by the id. Invite and red package
                    // content types get null.
                    url = RESULT_SHARE_H5_URL;

                    url += "?uuid=" + getCurrentShareUUID();

                }

                break;

            case ShareCommons.SCENE_SETTING_PAGE:
                // The setting page ignores the content type: the six listed channels get the
                // transfer page, and the rest, such as Twitter or QQ, get null.
                if (shareChannel == ShareCommons.TYPE_FB_INVITE
                        || shareChannel == ShareCommons.TYPE_FB_MESSENGER
                        || shareChannel == ShareCommons.TYPE_FB_GAME_REQUEST
                        || shareChannel == ShareCommons.TYPE_SYSTEM_SHARE
                        || shareChannel == ShareCommons.TYPE_WECHAT
                        || shareChannel == ShareCommons.TYPE_WECHAT_TIMELINE) {
                    url = RESULT_SHARE_PICTURE_H5_URL;
                }
                break;
            default:
                break;
        }

        return url;

    }

    /**
     * Always returns the Christmas copy scene, whatever sResultShareScene holds.
     */
    public static int getSceneTypeOfResultPage() {

        return ShareCommons.RESULT_SHARE_SCENE_CHRISTMAS_COPY;

    }

}
