/*
 * Robolectric tests of a launched AppActivity. New intents are forwarded to the game as
 * DeviceHelper messages. A share link on the clipboard opens an invite when the activity starts,
 * and is then cleared. The permission request and the NumIndex setting round-trip are also
 * checked.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The game activity once agreed: intents, clipboard and permissions. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() throws Exception {
        // The stub servers run before every test.
        TestSupport.servers();
    }

    @Test
    public void intentsTellTheGame() throws Exception {
        AppActivity activity = TestSupport.launch();
        // Action 100 with id 7 is passed on as "onPushNotify 7".
        activity.onNewIntent(new Intent().putExtra("notify_action", 100).putExtra("id", 7));
        assertEquals("DeviceHelper onPushNotify 7", TestSupport.awaitUnity("DeviceHelper onPushNotify"));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("arrow://share/abc")));
        assertEquals("DeviceHelper openInvite abc", TestSupport.awaitUnity("DeviceHelper openInvite"));
        // Another scheme is no invite.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://share/zzz")));
        assertFalse(TestSupport.unity().contains("DeviceHelper openInvite zzz"));
    }

    @Test
    public void clipboardInviteOpensOnResume() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("arrow", "arrow://share/xyz"));
        TestSupport.launch();
        assertEquals("DeviceHelper openInvite xyz", TestSupport.awaitUnity("DeviceHelper openInvite"));
        // The clipboard is emptied after use, so a later launch does not open the same invite
        // again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "hello"));
        // A second launch with ordinary text on the clipboard sends nothing more, leaving one
        // message in total.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, TestSupport.unity().size());
    }

    @Test
    public void permissionsAndNumIndex() {
        AppActivity activity = TestSupport.launch();
        // ACCESS_NETWORK_STATE is already granted, yet the request below still asks for three
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        activity.CheckPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request uses code 1024, with READ_PHONE_STATE first.
        assertEquals(1024, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // NumIndex is stored through the activity and read back unchanged.
        activity.SetNumIndex(activity, 42);
        assertEquals(42, activity.GetNumIndex(activity));
    }
}
