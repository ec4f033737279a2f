/*
 * Robolectric tests of the SdkdsNativeUtil calls the game uses on a launched AppActivity. They
 * cover device and build facts, storage and memory figures, SIM data, a generated IMEI, and
 * vibration. They also check that browser, store, shop and app launches start the expected
 * intents, and how the calls behave when Google Play Services is absent. Started activities are
 * read one by one from the application's shadow queue.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.cmcm.arrowio.utils.SimCardUtil;
import com.ixvotec.base.util.SdkdsNativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The device facts and small services the game asks SdkdsNativeUtil for. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // Each test launches the game activity first, since several calls below need it.
        activity = TestSupport.launch();
    }

    @Test
    public void deviceFacts() {
        assertEquals(Build.MODEL, SdkdsNativeUtil.getModel());
        assertEquals(Build.BOARD, SdkdsNativeUtil.getBoard());
        // getBranch returns the brand, not the board or the product.
        assertEquals(Build.BRAND, SdkdsNativeUtil.getBranch());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), SdkdsNativeUtil.getOSVersion());
        assertEquals(Build.PRODUCT, SdkdsNativeUtil.getProduct());
        assertEquals(Build.ID, SdkdsNativeUtil.getBuildID());
        // Robolectric's default locale is English, United States, hence "en" and "US".
        assertEquals("en", SdkdsNativeUtil.getLanguage());
        assertEquals("US", SdkdsNativeUtil.getCountry());
        // Version code and name come from the app's package info: "29000" and "2.90.0".
        assertEquals("29000", SdkdsNativeUtil.getVersionCode());
        assertEquals("2.90.0", SdkdsNativeUtil.getVersionName());
        assertTrue(SdkdsNativeUtil.getTotalRamSpace() > 0);
        assertTrue(SdkdsNativeUtil.getFreeRamSpace() >= 0);
        // Whatever the figures are, free disk space never exceeds the total.
        assertTrue(SdkdsNativeUtil.getTotalDiskSpace() >= SdkdsNativeUtil.getFreeDiskSpace());
        assertTrue(SdkdsNativeUtil.getNumberOfCPUCores() >= 1);
        // The app's data directory: that storage's free space.
        ShadowStatFs.registerStats("/data/data/com.cmcm.arrowio/files", 100, 20, 10);
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, SdkdsNativeUtil.getPathMemory("/data/data/com.cmcm.arrowio/files"));
        int ab = SdkdsNativeUtil.getABTestType();
        assertTrue(ab == SdkdsNativeUtil.AB_TEST_TYPE_A || ab == SdkdsNativeUtil.AB_TEST_TYPE_B);
        assertTrue(SdkdsNativeUtil.getBootUpTime() >= 0);
    }

    @Test
    public void simFacts() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Operator "46001" splits into MCC "460" (first three digits) and MNC "01" (the rest).
        shadowOf(tm).setSimOperator("46001");
        shadowOf(tm).setSimCountryIso("cn");
        assertEquals("460", SdkdsNativeUtil.getMcc());
        assertEquals("01", SdkdsNativeUtil.getMnc());
        // ISO "cn" is shown as its English country name; an empty ISO gives an empty name.
        assertEquals("China", SdkdsNativeUtil.getSimCountry());
        shadowOf(tm).setSimCountryIso("");
        assertEquals("", SdkdsNativeUtil.getSimCountry());
        // No phone-state permission: no IMSI, as with no SIM.
        shadowOf(tm).setReadPhoneStatePermission(false);
        // Without READ_PHONE_STATE the SIM operator comes back null, as if there were no SIM.
        assertNull(SimCardUtil.getSimOperator());
    }

    /** No device id: a generated IMEI, 15 digits with a valid Luhn check digit, kept. */
    @Test
    public void generatedImeiPassesLuhn() {
        String imei = SdkdsNativeUtil.getIMEI();
        assertTrue(imei, imei.matches("\\d{15}"));
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int digit = imei.charAt(i) - '0';
            // Even positions count as they are; odd positions are doubled and their digits added.
            // For example, 7 becomes 14, giving 14/10 + 14%10 = 1 + 4 = 5.
            sum += i % 2 == 0 ? digit : digit * 2 / 10 + digit * 2 % 10;
        }
        // A valid Luhn number has a digit sum that is a multiple of 10.
        assertEquals(0, sum % 10);
        // A second call returns the same IMEI, so the generated value is stored, not regenerated.
        assertEquals(imei, SdkdsNativeUtil.getIMEI());
    }

    @Test
    public void servicesStartTheirIntents() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 ms; cancelVibrator stops it.
        SdkdsNativeUtil.startVibrator(activity, 300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        SdkdsNativeUtil.cancelVibrator(activity);
        assertFalse(shadowOf(vibrator).isVibrating());

        SdkdsNativeUtil.openBrowserByUrl(activity, "https://example.org/x");
        assertEquals("https://example.org/x", next().getDataString());
        SdkdsNativeUtil.doRateUsAtGP();
        Intent rate = next();
        // The rating intent opens the market details page for the app's own package, pinned to the
        // Play Store package.
        assertEquals("market://details?id=com.cmcm.arrowio", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        SdkdsNativeUtil.openTaobao(activity, "弓箭");
        // The search term goes into the q parameter, percent-encoded as UTF-8 bytes.
        assertEquals("https://s.taobao.com/search?q=%E5%BC%93%E7%AE%AD", next().getDataString());
        // openApp returns false for a package with no launch intent, and true after starting an
        // installed one.
        assertFalse(SdkdsNativeUtil.openApp("com.absent.app"));
        assertTrue(SdkdsNativeUtil.openApp("com.cmcm.arrowio"));
        assertEquals("com.cmcm.arrowio", next().getPackage());
    }

    /**
     * Takes the next started activity from the application's queue; it returns null once the queue
     * is empty.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noPlayServices() throws Exception {
        SdkdsNativeUtil.getDeviceAdIdFromUnity(activity, "AdIdReceiver");
        // Without Play Services, the receiver named by the game gets the GAID callback with
        // "null".
        assertEquals("AdIdReceiver onAndroidGAIDCallBack null", TestSupport.awaitUnity("AdIdReceiver"));
        assertFalse(SdkdsNativeUtil.isHasGooglePlayServices(activity, true));
        assertFalse(SdkdsNativeUtil.hasNotch(activity));
        // Notifications count as enabled on a default Robolectric device.
        assertTrue(SdkdsNativeUtil.isNotificationsEnabled(activity));
    }
}
