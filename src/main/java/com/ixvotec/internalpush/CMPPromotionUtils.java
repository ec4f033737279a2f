package com.ixvotec.internalpush;

import com.cmcm.arrowio.BuildConfig;
import com.ixvotec.base.util.CMLog;
import com.unity3d.player.UnityPlayer;

/**
 * The channel and what push notifications and invites tell the game.
 */
public class CMPPromotionUtils {
    private static final String TAG = "CMPPromotion";

    /** The build's channel. */
    public static String getChanel() {
        // The build's product flavor is the channel.
        return BuildConfig.FLAVOR;
    }

    /** The game was opened from push notification pushId. */
    public static void sendUnityFormNotify(int pushId) {
        // Goes to the Unity object DeviceHelper's onPushNotify, with the id as text.
        UnityPlayer.UnitySendMessage("DeviceHelper", "onPushNotify", String.valueOf(pushId));
    }

    /** The game was opened from an invite link. */
    public static void openInvite(String campaign) {
        UnityPlayer.UnitySendMessage("DeviceHelper", "openInvite", campaign);
    }

    /** TapDB statistics serve the taptap channel only. */
    public static void InitTapDBLogic() {
        // On this build it only logs.
        CMLog.d(TAG, "no TapDB on channel " + getChanel());
    }
}
