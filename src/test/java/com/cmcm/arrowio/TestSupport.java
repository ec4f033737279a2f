package com.cmcm.arrowio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixvotec.policy.gdpr.SharePreferenceHelperCN;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Starts what a test needs as the program would, and reads what the game received. */
public class TestSupport {

    public static void servers() throws Exception {
        StubServer.start();
    }

    /** Creates the services the app started, as Android would. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        // getNextStartedService removes the intent it returns, so the loop ends; services started
        // while another is being created are run too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Flags 0 and start id 1, as for a first start.
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        }
    }

    /** The user agreed to the privacy policy on an earlier run. */
    public static void agreed() {
        SharePreferenceHelperCN.init(RuntimeEnvironment.getApplication());
        SharePreferenceHelperCN.setBoolean(SharePreferenceHelperCN.CONFIRM_GDPR_POLICY_UPDATES, true);
    }

    /** Launches the game activity (agreed before) and lets the SDKs start. */
    public static AppActivity launch() {
        // The agreement is stored before the activity is built, so it starts past the privacy
        // dialog.
        agreed();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs start-up tasks posted up to 3 s ahead.
        idle(3000);
        return activity;
    }

    /** Runs the main thread's tasks due within ms. */
    public static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; it does not sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the game received, as "obj method arg", oldest first. */
    public static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // Messages to the game appear as log lines under UnityPlayer.TAG that begin
        // "UnitySendMessage ".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("UnitySendMessage ")) {
                messages.add(item.msg.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }

    /** Waits up to 10 s, running the main thread, for the game to receive a message with prefix. */
    public static String awaitUnity(String prefix) throws InterruptedException {
        // 200 rounds of 10 ms looper time plus a 50 ms sleep come to about 10 s real time and 2 s
        // looper time. Returns null on timeout.
        for (int i = 0; i < 200; i++) {
            for (String message : unity()) {
                if (message.startsWith(prefix)) {
                    return message;
                }
            }
            idle(10);
            // The sleep gives other threads, such as network calls, time to post back.
            Thread.sleep(50);
        }
        return null;
    }

    /** Saves what the view shows to target/screens/name.png. */
    public static File screenshot(View view, String name) throws Exception {
        // A view that is not laid out has width or height 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a repeated name overwrites the
        // earlier file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
