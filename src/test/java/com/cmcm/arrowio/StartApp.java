package com.cmcm.arrowio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.cmcm.arrowio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the app as Android would, with the
 * stand-in servers up, saves what the screen shows to target/screens/ and prints what the game
 * received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.servers();
        TestSupport.runStartedServices();
        // Unlike TestSupport.launch(), no earlier agreement is stored, so the privacy dialog can
        // appear.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TestSupport.idle(100);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog is shown only when no agreement is stored, so a later run may skip it.
        if (privacy != null && privacy.isShowing()) {
            System.out.println("screen: " + TestSupport.screenshot(privacy.getWindow().getDecorView(), "1-privacy"));
            privacy.findViewById(R.id.gdpr_agree).performClick();
        }
        // Gives start-up 3 s of main-thread time, as launch() does.
        TestSupport.idle(3000);
        System.out.println("screen: " + TestSupport.screenshot(TestSupport.screen(activity), "2-game"));
        for (String message : TestSupport.unity()) {
            System.out.println("game received: " + message);
        }
    }
}
