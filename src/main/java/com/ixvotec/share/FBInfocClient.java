/*
 * Builds statistics events for the share feature and maps share state to numeric report codes. A
 * single instance, created lazily through the nested holder and reached with getInst, prefixes
 * event names and assembles Bundle parameters such as locale, app version code and Android ID. The
 * static mapping methods turn the session's share content type, the share channel type and the
 * page scene from ShareCommons into function, area and tab numbers or a scene suffix. getFunction1
 * reads the shared static ShareCommons.sShareContentType, so its result depends on what the rest
 * of the session last stored there.
 */
package com.ixvotec.share;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcm.arrowio.GameApp;
import com.ixvotec.util.Commons;

import java.util.Locale;

/**
 * Event names and helpers for Facebook statistics.
 */
public class FBInfocClient {

    private static final int EVENT_MAX_LENGTH = 40;
    /**
     * logEvent puts this in front of every non-empty event name, so "game_level" becomes
     * "PT2_game_level".
     */
    private static final String INFOC_PREFIX = "PT2_";

    /**
     * Parameter keys shared by several events; reportActive stores the component's simple class
     * name under the page key.
     */
    private static final String COMMON_PAGE = "page";

    private static final String COMMON_RESULT = "result";

    private static final String COMMON_SOURCE = "source";

    private static final String COMMON_ACTIVE = "active";

    /**
     * Scene suffixes returned by getSceneTypeStr for the three ShareCommons scene ids; each one
     * begins with an underscore.
     */
    public static final String SCENE_MAIN_PAGE = "_main";
    public static final String SCENE_RESULT_PAGE = "_result";
    public static final String SCENE_SETTING_PAGE = "_setting";

    /**
     * Event names are passed to logEvent without the prefix, because logEvent adds it; a name that
     * already had it would end up prefixed twice.
     */
    public static final String EVENT_ACTION_APP_LAUNCH_LANGUAGE = "app_Launch_Lan";
    public static final String EVENT_ACTION_COMPLETE_REGISTRATION = "complete_registration";
    public static final String EVENT_ACTION_LOGIN_STATE = "login_state";
    public static final String EVENT_ACTION_VIP_USER_STATE = "vip_user_state";

    public static final String EVENT_ACTION_MAIN_ACTIVE = "active_main";
    public static final String EVENT_ACTION_SERVICE_ACTIVE = "active_service";
    public static final String EVENT_ACTION_SHARE_ACTIVE = "active_share_activity";

    public static final String EVENT_CLICK_SHARE_BTN_AT_RESULT_PAGE = "clk_share_btn_result_pg";
    public static final String EVENT_CLICK_SHARE_BTN_AT_h5_PAGE = "clk_share_btn_h5_pg";

    public static final String EVENT_CLICK_SYSTEM_SHARE = "clk_system_share";
    public static final String EVENT_ACTION_SYSTEM_SHARE_VALID = "at_sys_share_valid";
    public static final String EVENT_ACTION_SYSTEM_SHARE_INVALID = "at_sys_share_invalid";

    public static final String EVENT_CLICK_QUIT_CHANGE_CD_FRONT_COVER = "clk_quit_chg_cd_cover_pg";

    public static final String EVENT_CLICK_CHANGE_CD_FRONT_COVER = "clk_change_cd_cover";
    public static final String EVENT_CLICK_CHANGE_CD_FRONT_COVER_FROM_IMAGE_CAPTURE = "clk_camera";
    public static final String EVENT_CLICK_CHANGE_CD_FRONT_COVER_FROM_GALLERY = "clk_Gallery";

    public static final String EVENT_CLICK_PUSH = "clk_push_ntfy";
    public static final String EVENT_RECEIVED_PUSH = "got_push_ntfy";

    public static final String EVENT_ACTION_UPLOAD_IMAGE_NOT_FINISH_WHEN_CLICK_SHARE = "at_upload_img_not_finish";
    public static final String EVENT_ACTION_UPLOAD_IMAGE_FINISH_WHEN_CLICK_SHARE = "at_upload_img_finish";

    public static final String EVENT_GAME_LEVEL = "game_level";

    // Christmas card

    public static final String EVENT_CLICK_CHRISTMAS_CARD_PAGE = "clk_chr_cd_share_btn";

    // fb share

    public static final String EVENT_ACTION_FB_INVITE_REQUEST = "at_fb_invite_req";
    public static final String EVENT_ACTION_FB_INVITE_SUCCESS = "at_fb_invite_success";
    public static final String EVENT_ACTION_FB_INVITE_CANCEL = "at_fb_invite_cancel";
    public static final String EVENT_ACTION_FB_INVITE_FAILD = "at_fb_invite_faild";
    public static final String EVENT_CLICK_FB_INVITE = "clk_fb_invite";

    public static final String EVENT_ACTION_FB_MESSENGER_REQUEST = "at_fb_messenger_req";
    public static final String EVENT_ACTION_FB_MESSENGER_SUCCESS = "at_fb_messenger_success";
    public static final String EVENT_ACTION_FB_MESSENGER_CANCEL = "at_fb_messenger_cancel";
    public static final String EVENT_ACTION_FB_MESSENGER_FAILD = "at_fb_messenger_faild";
    public static final String EVENT_CLICK_FB_MESSENGER = "clk_fb_messenger";

    public static final String EVENT_ACTION_FB_GAME_REQ_SUCCESS = "at_fb_game_req_success";
    public static final String EVENT_ACTION_FB_GAME_REQ_FAILD = "at_fb_game_req_faild";
    public static final String EVENT_ACTION_FB_GAME_REQ_CANCEL = "at_fb_game_req_cancel";
    public static final String EVENT_CLICK_FB_GAME_REQ = "clk_fb_game_req";

    public static final String EVENT_ACTION_FB_TIMELINE_REQUEST = "at_fb_timeline_req";
    public static final String EVENT_ACTION_FB_TIMELINE_SUCCESS = "at_fb_timeline_success";
    public static final String EVENT_ACTION_FB_TIMELINE_CANCEL = "at_fb_timeline_cancel";
    public static final String EVENT_ACTION_FB_TIMELINE_FAILD = "at_fb_timeline_faild";
    public static final String EVENT_CLICK_FB_TIMELINE = "clk_fb_timeline";

    // wechat share

    public static final String EVENT_CLICK_WECHAT_TIMELINE_SHARE = "clk_wechat_timeline";
    public static final String EVENT_ACTION_WECHAT_TIMELINE_SUCCESS = "at_wechat_timeline_success";
    public static final String EVENT_ACTION_WECHAT_TIMELINE_CANCEL = "at_wechat_timeline_cancel";
    public static final String EVENT_ACTION_WECHAT_TIMELINE_FAILD = "at_wechat_timeline_faild";

    public static final String EVENT_CLICK_WECHAT_SHARE = "clk_wechat";
    public static final String EVENT_ACTION_WECHAT_SUCCESS = "at_wechat_success";
    public static final String EVENT_ACTION_WECHAT_CANCEL = "at_wechat_cancel";
    public static final String EVENT_ACTION_WECHAT_FAILD = "at_wechat_faild";

    // SINA SHARE
    public static final String EVENT_CLICK_SINA_SHARE = "clk_sina";
    public static final String EVENT_ACTION_SINA_SUCCESS = "at_sina_success";
    public static final String EVENT_ACTION_SINA_CANCEL = "at_sina_cancel";
    public static final String EVENT_ACTION_SINA_FAILD = "at_sina_faild";
    
    public static final String EVENT_CLICK_TWITTER_SHARE = "clk_twitter_share";
    public static final String EVENT_ACTION_TWITTER_SHARE_SUCCESS = "at_twitter_share_success";
    public static final String EVENT_ACTION_TWITTER_SHARE_FAILD = "at_twitter_share_faild";  
    
    /**
     * Private so that the only instance is the one held by Holder.
     */
    private FBInfocClient() {

    }

    /**
     * Returns the same instance on every call; the JVM creates it when Holder is first
     * initialised, which happens on the first call here.
     */
    public static FBInfocClient getInst() {
        return Holder.mInst;
    }

    /**
     * Passes null parameters, so an event without extra data takes the same path as one with a
     * Bundle.
     */
    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    /**
     * Null or empty names are ignored. Otherwise the name gets INFOC_PREFIX, so "active_main"
     * becomes "PT2_active_main". The parameters Bundle may be null.
     */
    public void logEvent(String eventName, Bundle parameters) {
        if (!TextUtils.isEmpty(eventName)) {
            String eventNameToLog = INFOC_PREFIX + eventName;
        }
    }

    /**
     * Reports the device's default locale and the app version code as parameters of the app launch
     * event.
     */
    public void logAppLaunchEvent() {

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Without a language there is nothing to report, so the method returns before it builds
        // any parameters.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        String localName = language;

        String country = locale.getCountry();

        // Language and country are joined with a hyphen, so "en" and "US" give "en-US". With no
        // country, only "en" is kept.
        if (!TextUtils.isEmpty(country)) {
            localName = String.format(Locale.US, "%s-%s", localName, country);
        }

        Bundle parameters = new Bundle();
        parameters.putString("locale", localName);
        // The version code is looked up for this app's own package through the context held in
        // GameApp.mContext.
        parameters.putInt("app_version",
                Commons.getVersionCode(GameApp.mContext, GameApp.mContext.getPackageName()));

        logEvent(EVENT_ACTION_APP_LAUNCH_LANGUAGE, parameters);
    }

    /**
     * Sends the registration event with the device's Android ID as its custom_id parameter.
     */
    public void completeRegistration() {

        Bundle parameters = new Bundle();
        parameters.putString("custom_id",
                Commons.getAndroidID(GameApp.mContext));

        logEvent(EVENT_ACTION_COMPLETE_REGISTRATION, parameters);
    }

    /**
     * Builds a page parameter from the activity's simple class name; a null activity is skipped.
     */
    public void reportActive(Activity activity) {

        if (activity != null) {

            Bundle parameters = new Bundle();
            parameters.putString(COMMON_PAGE, activity.getClass().getSimpleName());

        }
    }

    /**
     * Same as the Activity overload, using the service's simple class name; a null service is
     * skipped.
     */
    public void reportActive(Service service) {
        if (service != null) {
            Bundle parameters = new Bundle();
            parameters.putString(COMMON_PAGE, service.getClass().getSimpleName());

        }
    }

    /**
     * Holds the single instance; its static initialiser runs only when getInst first touches it.
     */
    private static class Holder {
        private static FBInfocClient mInst = new FBInfocClient();
    }

    /**
     * Maps the content type cached for the session to a function number: both H5 variants give
     * 6300, picture 6200, invite 6100 and red package 6356, and any other value gives 0.
     * sShareContentType defaults to 0, which is SHARE_CONTENT_TYPE_H5, so a session that never set
     * it reports 6300.
     */
    public static int getFunction1() {
        int functionNumber = 0;
        int type = ShareCommons.sShareContentType;
        switch (type) {
            case ShareCommons.SHARE_CONTENT_TYPE_H5:
            case ShareCommons.SHARE_CONTENT_TYPE_H5_PICTURE:
                functionNumber = 6300;
                break;
            case ShareCommons.SHARE_CONTENT_TYPE_PICTURE:
                functionNumber = 6200;
                break;
            case ShareCommons.SHARE_CONTENT_INVITE:
                functionNumber = 6100;
                break;
            case ShareCommons.SHARE_CONTENT_TYPE_RED_PACKAGE:
                functionNumber = 6356;
                break;
        }

        return functionNumber;
    }

    // the area depends only on the share channel type
    public static int getArea1BySceneAndType(int scene, int type) {

        int areaNumber = 0;

        // The three Facebook dialog channels share 7001, and each other channel has its own code,
        // with QQ at 7009 and QQ Zone at 7008. An unlisted type, such as 8, leaves 0.
        switch (type) {
            case ShareCommons.TYPE_FB_INVITE:
            case ShareCommons.TYPE_FB_TIMELINE:
            case ShareCommons.TYPE_FB_GAME_REQUEST:
                areaNumber = 7001;
                break;
            case ShareCommons.TYPE_FB_MESSENGER:
                areaNumber = 7002;
                break;
            case ShareCommons.TYPE_TWITTER_SHARE:
                areaNumber = 7003;
                break;
            case ShareCommons.TYPE_SYSTEM_SHARE:
                areaNumber = 7004;
                break;
            case ShareCommons.TYPE_WECHAT:
                areaNumber = 7006;
                break;
            case ShareCommons.TYPE_WECHAT_TIMELINE:
                areaNumber = 7007;
                break;
            case ShareCommons.TYPE_QQ:
                areaNumber = 7009;
                break;
            case ShareCommons.TYPE_QQZONE:
                areaNumber = 7008;
                break;
        }

        return areaNumber;
    }

    /**
     * Turns a ShareCommons scene id into its suffix, so SCENE_RESULT_PAGE (2) gives "_result". An
     * unknown id gives an empty string, not null.
     */
    public static String getSceneTypeStr(int sceneType) {

        String sceneName = "";
        switch (sceneType) {
            case ShareCommons.SCENE_MAIN_PAGE:
                sceneName = SCENE_MAIN_PAGE;
                break;
            case ShareCommons.SCENE_RESULT_PAGE:
                sceneName = SCENE_RESULT_PAGE;
                break;
            case ShareCommons.SCENE_SETTING_PAGE:
                sceneName = SCENE_SETTING_PAGE;
                break;
        }
        return sceneName;
    }

    /**
     * Uses the same scene ids as getSceneTypeStr: main gives 200, result 300, setting 500, and
     * anything else 0.
     */
    public static int getTabByScene(int scene) {

        int tabNumber = 0;
        switch (scene) {

            case ShareCommons.SCENE_MAIN_PAGE:
                tabNumber = 200;
                break;
            case ShareCommons.SCENE_RESULT_PAGE:
                tabNumber = 300;
                break;
            case ShareCommons.SCENE_SETTING_PAGE:
                tabNumber = 500;
                break;
        }

        return tabNumber;
    }

}
