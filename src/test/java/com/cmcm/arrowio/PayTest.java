/*
 * Drives payment and login under Robolectric. Each test opens the pay confirm dialog, or starts a
 * login, on a freshly launched game activity. It lets the channel SDK answer on the main thread,
 * then reads from the log the message the game got. The SDK's paid and login-fails switches sit on
 * a process-wide singleton, so tests set them inside the test and tearDown clears them.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.cmcm.arrowio.pay.IplPayCallback;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.ui.PayConfirmDialog;
import com.cmcm.arrowio.utils.Env;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

/** Paying through the confirm dialog and the channel SDK, the order check, and login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.servers();
        activity = TestSupport.launch();
    }

    @After
    public void tearDown() {
        // defaultSdk() is a static singleton, so a paid or failing-login switch would otherwise
        // carry into the next test.
        UCGameSdk.defaultSdk().setPaid(false);
        UCGameSdk.defaultSdk().setLoginFails(false);
    }

    /**
     * Returns the last shown dialog, or null if none was shown; the first argument, 10086, later
     * ends the order id.
     */
    private Dialog open(String productId) {
        PayConfirmDialog.startPayConfirmDialog("10086", "0", productId);
        TestSupport.idle(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void closeTellsTheGameCancelled() throws Exception {
        Dialog dialog = open("diamonds_60");
        assertEquals("60钻石", ((TextView) dialog.findViewById(R.id.payconfirm_tv_title)).getText().toString());
        assertEquals("¥ 6.00", ((TextView) dialog.findViewById(R.id.payconfirm_tv_count)).getText().toString());
        // NATIVE graphics mode lets the dialog draw into real pixels; the size check guards
        // against an empty picture.
        assertTrue(TestSupport.screenshot(dialog.getWindow().getDecorView(), "payconfirm").length() > 1000);
        dialog.findViewById(R.id.payconfirm_img_close).performClick();
        assertFalse(dialog.isShowing());
        // awaitUnity gives null after about 10 s without a match, which fails this equality.
        assertEquals("DeviceHelper payCallBack {\"msg\":\"\",\"status\":204}", TestSupport.awaitUnity("DeviceHelper payCallBack"));
    }

    @Test
    public void unknownProductHasNoPayService() {
        assertNull(open("no_such_product"));
        assertEquals(activity.getString(R.string.no_pay_service), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidTellsTheGameFailed() throws Exception {
        open("diamonds_60").findViewById(R.id.payconfirm_btn_payonlaythird).performClick();
        // UCGameSdk is unpaid by default and answers event 8, which reaches the game as status
        // 200.
        assertEquals("DeviceHelper payCallBack {\"msg\":\"\",\"status\":200}", TestSupport.awaitUnity("DeviceHelper payCallBack"));
    }

    @Test
    public void paidOrderIsCheckedThenDelivered() throws Exception {
        // When paid, the SDK keeps the order by cp_order_id and answers event 7; status 100
        // arrives only after the order check.
        UCGameSdk.defaultSdk().setPaid(true);
        open("first_recharge").findViewById(R.id.payconfirm_btn_payonlaythird).performClick();
        String message = TestSupport.awaitUnity("DeviceHelper payCallBack");
        // Drops the 25-character prefix "DeviceHelper payCallBack ", leaving the JSON body.
        JSONObject answer = new JSONObject(message.substring("DeviceHelper payCallBack ".length()));
        assertEquals(100, answer.getInt("status"));
        assertEquals("first_recharge", answer.getString("productId"));
        assertEquals(60, answer.getInt("count"));
        assertTrue(answer.getString("orderId").endsWith("10086"));
    }

    @Test
    public void noNetworkNoPayment() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pay click only shows the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("diamonds_60").findViewById(R.id.payconfirm_btn_payonlaythird).performClick();
        TestSupport.idle(1000);
        assertEquals(activity.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.unity().isEmpty());
    }

    /** The order check's channel id: a package without a meta-data block has none there. */
    @Test
    public void noMetaDataNoChannel() {
        // A new ApplicationInfo has null metaData, and the wrapper reports this package's name, so
        // both lookups fall back to -1 and null.
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.example.bare";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = bare.packageName;
        shadowOf(activity.getPackageManager()).installPackage(bare);
        Context context = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.bare";
            }
        };
        assertEquals(-1, Env.getChannelIdFromMetaData(context));
        assertNull(Env.getUmengChannelFromMetaData(context));
    }

    @Test
    public void loginTellsTheGameTheSession() throws Exception {
        // A successful login sends a 32-character lowercase hex session id, a UUID without dashes,
        // followed by jiuyou.
        PayAgentHolder.createInstance().loginBySDK(new IplPayCallback());
        String message = TestSupport.awaitUnity("DeviceHelper getSDKUserData");
        assertTrue(message, message.matches("DeviceHelper getSDKUserData [0-9a-f]{32} jiuyou"));

        // A failed login sends an empty argument; it is read as the second message, since
        // awaitUnity would return the first, successful one.
        UCGameSdk.defaultSdk().setLoginFails(true);
        PayAgentHolder.createInstance().loginBySDK(new IplPayCallback());
        TestSupport.idle(100);
        assertEquals("DeviceHelper getSDKUserData ", TestSupport.unity().get(1));
    }
}
