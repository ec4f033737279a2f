/*
 * Checks the share intents that CMShareUtils starts. Each share is wrapped in a system chooser and
 * carries the text. It adds the picture as a stream only when the file exists, and the Wechat and
 * QQ calls aim it at a fixed package.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ixvotec.share.CMShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Sharing from the game through the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The share the activity started last, unwrapped from its chooser. */
    private static Intent lastShare(AppActivity activity) {
        // This throws a null pointer if nothing was started; EXTRA_INTENT holds the share that the
        // chooser wraps.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void noActivityNoShare() {
        // No activity is launched in this test, so nothing gets started from the application
        // either.
        CMShareUtils.shareToSystem(2, "hi", "/none.png");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareCarriesTextAndPicture() throws Exception {
        AppActivity activity = TestSupport.launch();
        File png = new File(activity.getFilesDir(), "shot.png");
        // An empty file is enough, since the share only needs the file to exist.
        png.createNewFile();
        CMShareUtils.shareToSystem(2, "hi", png.getPath());
        Intent share = lastShare(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no package set, the chooser may offer any app.
        assertNull(share.getPackage());

        // gone.png is never created, so the share falls back to plain text with no stream.
        CMShareUtils.shareToMessenger(1, "text only", new File(activity.getFilesDir(), "gone.png").getPath());
        share = lastShare(activity);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aimedShareGoesToTheApp() {
        AppActivity activity = TestSupport.launch();
        assertFalse(CMShareUtils.isWechatInstalled());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // installPackage makes the package visible to the package manager, which turns
        // isWechatInstalled true.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        assertTrue(CMShareUtils.isWechatInstalled());

        // A null picture path still sends a text share, aimed at com.tencent.mm.
        CMShareUtils.shareToWechat(1, "w", null);
        assertEquals("com.tencent.mm", lastShare(activity).getPackage());
        CMShareUtils.shareToQQ(1, "q", null);
        Intent qq = lastShare(activity);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("q", qq.getStringExtra(Intent.EXTRA_TEXT));
    }
}
