/*
 * Robolectric tests of the services GameApp sets up. Settings are written and read through
 * IpcSpHelperUtil and its IPC invoke path, including the fallback when a handler fails. A
 * cloud-config pull ends up as ad settings readable through IpcCloudHelperUtil, a KInfoc report
 * reaches the stub server, and NetSdk returns package, version and network type. The stub servers
 * start before each test.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cmcm.arrowio.utils.IpcCloudHelperUtil;
import com.cmcm.arrowio.utils.IpcSpHelperUtil;
import com.cmcm.arrowio.utils.SharePreferences;
import com.cmcm.netsdk.NetSdk;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfig;
import com.ixvotec.base.util.ipc.IpcHandler;
import com.ixvotec.kinfoc.report.KInfocReportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import stubserver.StubServer;

/** What GameApp starts: settings, IPC, cloud config, reports and the native bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.servers();
    }

    @Test
    public void settingsKeepValues() {
        // Robolectric builds the application class named in the manifest, which is GameApp.
        assertEquals(GameApp.class, RuntimeEnvironment.getApplication().getClass());
        IpcSpHelperUtil sp = IpcSpHelperUtil.getInstance();
        sp.sp_setStringValue("k", "v");
        sp.sp_setIntValue("i", 7);
        sp.sp_setLongValue("l", 8L);
        sp.sp_setBooleanValue("b", true);
        assertEquals("v", sp.sp_getStringValue("k", ""));
        assertEquals(7, sp.sp_getIntValue("i", 0));
        assertEquals(8L, sp.sp_getLongValue("l", 0L));
        assertTrue(sp.sp_getBooleanValue("b", false));
        // An unknown key returns the caller's default.
        assertEquals("d", sp.sp_getStringValue("missing", "d"));
        SharePreferences.setString("order_id", "o1");
        // An order id stored through SharePreferences is what PublicMethodUtil's method object
        // reads back.
        assertEquals("o1", PublicMethodUtil.getInst().getiPublicMethod().getOrderId());
    }

    /** invoke reaches the handler through the manifest's provider; a failed call gives the default. */
    @Test
    public void ipcCallsReachTheHandler() {
        IpcSpHelperUtil sp = IpcSpHelperUtil.getInstance();
        sp.sp_setStringValue("k", "remote");
        // Code 0x04 returns the stored "remote". Code 0x03 with an absent key returns its default
        // 5 as "5", not the 9 given to invoke.
        assertEquals("remote", sp.invoke(sp.createParams(0x04, "k", "d")));
        assertEquals("5", sp.invoke(sp.createParams(0x03, "absent", 5), 9));
        // A null default for an absent key comes back as null.
        assertNull(sp.invoke(sp.createParams(0x04, "absent", null)));
        // When the handler throws, invoke returns the fallback passed to it.
        assertEquals("fallback", new FailingHandler().invoke(sp.createParams(1), "fallback"));
    }

    /**
     * A handler that throws on every call, used to reach invoke's failure path.
     */
    static class FailingHandler extends IpcHandler {
        @Override
        public String handler(ContentValues cv) {
            throw new IllegalStateException("fails");
        }
    }

    @Test
    public void cloudConfigEndsInTheAdSettings() {
        // Statics outlive Robolectric's application between tests; a new process registers anew.
        GameApp.isReceiver = false;
        GameApp.registReceiver();
        // The pull reports success; the idle below lets the update broadcast reach the registered
        // receiver.
        assertTrue(CloudConfig.getInstance().pull(RuntimeEnvironment.getApplication()));
        TestSupport.idle(10);
        String adSection = IpcSpHelperUtil.getInstance().sp_getStringValue(IpcSpHelperUtil.KEY_AD, "");
        // The ad section is stored as JSON text and includes the ad order "2011,1011".
        assertTrue(adSection, adSection.contains("\"ad_order\":\"2011,1011\""));
        IpcCloudHelperUtil cloud = IpcCloudHelperUtil.getInstance();
        assertEquals(adSection, cloud.ipc_getCloudData(CloudUpdateReceiver.FUNCTION_TYPE_AD, "none"));
        // An unknown function type, 99, gives the default.
        assertEquals("none", cloud.ipc_getCloudData(99, "none"));
        // A key inside the ad section is read as a string; for example interstitial_interval is
        // "60", and a missing key gives "0".
        assertEquals("60", cloud.ipc_getCloudString(2, CloudUpdateReceiver.SECTION_AD, "interstitial_interval", "0"));
        assertEquals("0", cloud.ipc_getCloudString(2, CloudUpdateReceiver.SECTION_AD, "absent", "0"));
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        // Runs the services the app has started, so the report manager exists before reporting.
        TestSupport.runStartedServices();
        assertNotNull(KInfocReportManager.getInstance());
        StubServer.reports.clear();
        KinfocHelper.reportRsinfoc("t", "a=1&b=2");
        // Polls every 50 ms, up to 100 times (about 5 s), for the report to arrive.
        for (int i = 0; i < 100 && StubServer.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The stub stores the table name plus each pair from "a=1&b=2" as its own field.
        Map<String, String> row = StubServer.reports.get(0);
        assertEquals("t", row.get("table"));
        assertEquals("1", row.get("a"));
        assertEquals("2", row.get("b"));
    }

    @Test
    public void nativeBridgeAnswers() {
        assertEquals("com.cmcm.arrowio", NetSdk.getPackageName());
        assertEquals("29000", NetSdk.getVersionCode());
        assertEquals("2.90.0", NetSdk.getVersionName());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GSM, true, NetworkInfo.State.CONNECTED));
        // Mobile GSM is classed as 2G.
        assertEquals(com.cmcm.netsdk.AndroidUtils.NETWORK_TYPE_2G, NetSdk.getNetType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        // Ethernet matches no known type and gives NETWORK_TYPE_UNKNOWN.
        assertEquals(com.cmcm.netsdk.AndroidUtils.NETWORK_TYPE_UNKNOWN, NetSdk.getNetType());
    }
}
