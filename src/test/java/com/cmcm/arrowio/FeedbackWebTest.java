/*
 * Robolectric tests of feedback and of web pages. Feedback data comes from the WebConfigManager
 * settings plus a JSON message, and is posted with a zipped log to the stub server. A refused
 * request sends nothing to the server or the game. Web pages are opened through
 * SdkdsNativeUtil.openWebviewByUrl, and the test checks the URL, the JavaScript bridge, clipboard
 * copy, the loading view and closing. The stub servers and a launched AppActivity are set up
 * before each test.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvotec.base.util.SdkdsNativeUtil;
import com.ixvotec.webview.GameBroadcast;
import com.ixvotec.webview.WebConfigManager;
import com.ixvotec.webview.WebJsInterface;
import com.ixvotec.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import stubserver.StubServer;

/** Feedback to the feedback server, and web pages with their JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackWebTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.servers();
        activity = TestSupport.launch();
    }

    @Test
    public void feedbackReachesTheServerWithTheLog() throws Exception {
        // These keys feed the feedback form: key_lan becomes syslang, deviceId becomes uuid,
        // userId goes into content, and log_path points at the log to attach.
        WebConfigManager config = WebConfigManager.getInstanse(activity);
        config.setStringValue("key_lan", "en");
        config.setStringValue("userId", "u42");
        config.setStringValue("deviceId", "dev1");
        File log = new File(activity.getFilesDir(), "game.log");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("line 1\n");
        }
        config.setStringValue("log_path", log.getPath());

        StubServer.feedbacks.clear();
        // The message and contact arrive as JSON; success reaches the game as showFeedbackSuccess
        // with an empty argument.
        GameBroadcast.PostFeedbackData(activity, new JSONObject().put("feedback_msg", "bow breaks").put("contact", "me@example").toString());
        assertEquals("DeviceHelper showFeedbackSuccess ", TestSupport.awaitUnity("DeviceHelper showFeedbackSuccess"));
        Map<String, Object> form = StubServer.feedbacks.get(0);
        assertEquals(android.os.Build.MODEL, form.get("model"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), form.get("sysversion"));
        assertEquals("dev1", form.get("uuid"));
        assertEquals("29000", form.get("version"));
        assertEquals("en", form.get("syslang"));
        assertEquals("me@example", form.get("contact"));
        // The content is the message, a blank line, then the user id and the channel, each on its
        // own line.
        assertEquals("bow breaks\n\nUserID: u42\nChannel: jiuyou", form.get("content"));
        assertEquals("yes", form.get("havelog"));
        byte[] zip = (byte[]) form.get("log");
        // The attached log starts with "PK", the zip file signature.
        assertTrue(zip[0] == 'P' && zip[1] == 'K');
        // The temporary zip in external storage is gone after the upload.
        assertFalse(new File(com.ixvotec.util.CompressedFileUtil.getExternalStorageDirectoryx(activity), "diamond.log.zip").exists());
    }

    @Test
    public void refusedFeedbackTellsTheGameNothing() throws Exception {
        // With no log path and an empty message, the bridge posts nothing, and awaitUnity finds no
        // success message, returning null.
        WebConfigManager.getInstanse(activity).setStringValue("log_path", "");
        StubServer.feedbacks.clear();
        bridge(openPage()).postFeedbackData("{\"feedback_msg\":\"\",\"contact\":\"c\"}");
        assertNull(TestSupport.awaitUnity("DeviceHelper showFeedbackSuccess"));
        assertTrue(StubServer.feedbacks.isEmpty());
    }

    /** Opens a page as the game does; the activity Android would start. */
    private WebViewActivity openPage() {
        SdkdsNativeUtil.openWebviewByUrl(activity, "https://feedback.example/page.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // openWebviewByUrl may start other activities first; this skips them until the
        // WebViewActivity intent.
        while (!WebViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // The page is built from that intent, so onCreate reads the URL extra set by the game's
        // call.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebJsInterface bridge(WebViewActivity page) {
        // Fetches the object the activity registered under the "android" name.
        return (WebJsInterface) shadowOf(page.getLayout().getWebView()).getJavascriptInterface(WebViewActivity.JS_NAME);
    }

    @Test
    public void webPageOpensWithTheBridge() throws Exception {
        WebViewActivity page = openPage();
        assertEquals("https://feedback.example/page.html", shadowOf(page.getLayout().getWebView()).getLastLoadedUrl());
        WebJsInterface bridge = bridge(page);
        assertNotNull(bridge);

        JSONObject info = new JSONObject(bridge.get_device_info());
        assertEquals("29000", info.getString(WebJsInterface.APP_VERSION));
        // The app's own package counts as installed; a package absent from the test device does
        // not.
        assertTrue(bridge.isPkInstall("com.cmcm.arrowio"));
        assertFalse(bridge.isPkInstall("com.tencent.mm"));
        bridge.copyToClipboard("code-123");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Index 1 is the loading view, since WebViewLayout adds it after the WebView.
        View loading = page.getLayout().getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        bridge.hideWaitingView();
        // The view only changes once the main looper runs, so the bridge posts this work rather
        // than doing it inline.
        TestSupport.idle(0);
        assertEquals(View.GONE, loading.getVisibility());
        bridge.closeWebView();
        // closeWebView finishes the hosting activity.
        assertTrue(page.isFinishing());
    }
}
