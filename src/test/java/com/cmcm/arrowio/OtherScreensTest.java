/*
 * Robolectric tests of the screens around the game activity, each starting after
 * TestSupport.agreed(). They cover MainActivity's first-run permission request and the retry it
 * asks for after a denial. They also cover the login panel and FristActivity starting the pay
 * splash again, EmptyActivity returning to the game after a pause and resume, and
 * RequestPermissionActivity asking for permissions or moving straight on.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cmcm.arrowio.ui.LoginPressionPanelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First-run permissions, the splash, the login panel and the screens around the pay SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {

    @Before
    public void setUp() {
        TestSupport.agreed();
    }

    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give the target class; implicit ones, such as the settings screen, give
        // their action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void firstRunAsksPermissionsThenStartsTheGame() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.screenshot(TestSupport.screen(main), "splash").length() > 1000);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        // The first run asks for five permissions under code 1024.
        assertEquals(5, request.requestedPermissions.length);

        // Any single denial, here the third, shows a toast and opens the app's details settings,
        // and the first-run flag stays set.
        int[] denied = {0, 0, PackageManager.PERMISSION_DENIED, 0, 0};
        main.onRequestPermissionsResult(1024, request.requestedPermissions, denied);
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(main));
        assertTrue(MainActivity.isAppFirstRun(main));

        // new int[5] is all zeros, meaning PERMISSION_GRANTED, so AppActivity starts, MainActivity
        // finishes and first run is over.
        main.onRequestPermissionsResult(1024, request.requestedPermissions, new int[5]);
        assertEquals(AppActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
        assertFalse(MainActivity.isAppFirstRun(main));
    }

    @Test
    public void loginPanelStartsTheGameLogic() throws Exception {
        AppActivity activity = TestSupport.launch();
        LoginPressionPanelDialog.startLoginConfirmDialog(activity);
        TestSupport.idle(0);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.screenshot(panel.getWindow().getDecorView(), "panel").length() > 500);
        // Drops the splash that the launch already queued, so next() sees the one started by the
        // click.
        shadowOf(activity).getNextStartedActivity();
        // button2 closes the panel and runs the launch logic again.
        panel.findViewById(R.id.button2).performClick();
        assertFalse(panel.isShowing());
        // NeedLogic ran again: the pay agent starts its splash anew.
        assertEquals(com.cmcm.arrowio.pay.SplashActivity.class.getName(), next(activity));
    }

    @Test
    public void fristActivityRunsInitLogicAndFinishes() {
        AppActivity activity = TestSupport.launch();
        // Same drain as above, before FristActivity's button is clicked.
        shadowOf(activity).getNextStartedActivity();
        FristActivity first = Robolectric.buildActivity(FristActivity.class).setup().get();
        first.findViewById(R.id.button2).performClick();
        assertTrue(first.isFinishing());
        assertEquals(com.cmcm.arrowio.pay.SplashActivity.class.getName(), next(activity));
    }

    @Test
    public void emptyActivityReturnsToTheGameAfterThePayScreen() {
        ActivityController<EmptyActivity> controller = Robolectric.buildActivity(EmptyActivity.class).setup();
        // EmptyActivity starts one activity on creation; after that it starts nothing until it
        // resumes again.
        shadowOf(controller.get()).getNextStartedActivity();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().resume();
        // Resuming after a pause starts AppActivity and finishes EmptyActivity.
        assertEquals(AppActivity.class.getName(), next(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void requestPermissionActivityAsksThenMovesOn() {
        RequestPermissionActivity splash = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        // The permission request happens after a delay, so the looper is advanced by 2 s first.
        TestSupport.idle(2000);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Three zeros mean all granted; after another 2 s the game activity starts.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        TestSupport.idle(2000);
        assertEquals(AppActivity.class.getName(), next(splash));

        // All granted already: no question, straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RequestPermissionActivity granted = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        TestSupport.idle(2000);
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), next(granted));
    }
}
