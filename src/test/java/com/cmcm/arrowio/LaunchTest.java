/*
 * Robolectric test of AppActivity's first launches with no consent stored. The privacy dialog
 * shows and is rendered. Disagreeing finishes the activity without starting anything or storing an
 * answer. Agreeing starts the pay agent's splash and both ad types, sets the activity reference,
 * and is remembered, so a later launch shows no dialog.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.cmcm.arrowio.pay.SplashActivity;
import com.cmcm.arrowio.pay.UCPay;
import com.ixvotec.base.util.SdkdsNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** First launches of the game activity: the privacy dialog, then the start of the SDKs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launchAsksForConsentOnceAgreed() throws Exception {
        // Native graphics mode, set on the class, renders the dialog for real, so the screenshot
        // is over 1000 bytes.
        TestSupport.servers();
        AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        File shot = TestSupport.screenshot(privacy.getWindow().getDecorView(), "privacy");
        assertTrue(shot.length() > 1000);
        // No activity reference exists until consent is given.
        assertNull(AppActivity.getActivityRef());

        // Disagree: the game activity closes, nothing starts and nothing is remembered.
        privacy.findViewById(R.id.gdpr_disagree).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(first.isFinishing());
        assertNull(AppActivity.getActivityRef());
        assertNull(shadowOf(first).getNextStartedActivity());
        // A relaunch asks again, with a new dialog, because disagreeing was not stored.
        Robolectric.buildActivity(AppActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != privacy && again.isShowing());

        // Agree: the pay agent and both ads start, and the answer is remembered.
        again.findViewById(R.id.gdpr_agree).performClick();
        // Waits 3 s of looper time for the SDKs and ads to start.
        TestSupport.idle(3000);
        AppActivity agreed = (AppActivity) AppActivity.getActivityRef();
        assertNotNull(agreed);
        // The pay agent holds the agreed activity.
        assertSame(agreed, UCPay.getInstance().m_activity);
        // Ad types 1 and 2 are both loaded once consent is given.
        assertTrue(NativeUtil.getInstance().adCanShow(1, 0));
        assertTrue(NativeUtil.getInstance().adCanShow(2, 0));
        // The agreed activity's first started activity is the pay agent's splash.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(SdkdsNativeUtil.getModel());

        // Clears the dialog record, so a null below means the third launch showed none.
        ShadowDialog.reset();
        AppActivity third = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The activity reference now points at the newest launch.
        assertSame(third, AppActivity.getActivityRef());
    }

}
