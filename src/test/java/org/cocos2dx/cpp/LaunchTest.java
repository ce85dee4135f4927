/*
 * Checks start-up and shutdown of the activity. The store SDK is initialised with the launch
 * intent's pull-up info, the screen is kept on and lifecycle events are reported. A repeated start
 * brought to the front finishes without initialising again. The static helpers for machine id,
 * date string, local IP and HTTP GET/POST give the expected values, including empty strings when
 * the server cannot be reached.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSdk;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestCase {

    @Test
    public void launchInitsTheStoreSdkAndReportsTheLifecycle() throws Exception {
        // The pull-up info comes from the data extra that AppTestCase puts on the MAIN intent.
        assertTrue(logged("UCGameSdk", "initSdk gameId=963720 orientation=LANDSCAPE pullup_info=pullup-extra"));
        assertEquals(">> 初始化成功", ShadowToast.getTextOfLatestToast());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, AppActivity.getInstance());
        assertTrue(logged("DCAgent", "onResume AppActivity"));

        controller.pause();
        assertTrue(logged("DCAgent", "onPause AppActivity"));
        controller.stop().destroy();
        // The SDK's exit confirmation arrives after destroy, and no activity may be started in
        // answer to it.
        UCGameSdk.defaultSdk().exit(activity, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // For a VIEW intent, the data URI is taken as the pull-up info rather than the data extra.
        controller = Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("game://pullup")).putExtra("data", "unused")).setup();
        assertTrue(logged("UCGameSdk", "pullup_info=game://pullup"));
    }

    @Test
    public void aRepeatedStartFinishesAtOnce() {
        // Counted beforehand so that only an init made by the second start would change the
        // number.
        int inits = count("initSdk");
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals(inits, count("initSdk"));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.appShopPay("order", 1, 1);
        // With no setPays call, the store payment comes back unpaid, so the game hears false.
        assertEquals("[zhifubaoResult(false)]", told().toString());
    }

    private static int count(String text) {
        return (int) logs("UCGameSdk").stream().filter(message -> message.contains(text)).count();
    }

    @Test
    public void helperCalls() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSimSerialNumber("8986001");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The expected UUID has the ANDROID_ID hash as its high half. Its low half is the
        // device-id hash shifted up 32 bits, ORed with the SIM hash. The int SIM hash is
        // sign-extended before the OR, so a negative one sets all 32 upper bits.
        assertEquals(new UUID("a1b2c3".hashCode(), ((long) "356938035643809".hashCode() << 32)
                | "8986001".hashCode()).toString(), AppActivity.getMachineID());

        // Fourteen digits beginning with 20.
        assertTrue(AppActivity.getStringDate().matches("20\\d{12}"));

        String ip = AppActivity.getLocalHostIp();
        // An empty result is also accepted, for a machine with no address other than loopback.
        boolean ours = ip.isEmpty();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                ours |= !address.isLoopbackAddress() && address.getHostAddress().equals(ip);
            }
        }
        assertTrue(ip, ours);
        // Only an IPv4 address is accepted, since IPv6 text contains colons.
        assertFalse(ip.contains(":"));

        // The echo shows that GET puts the params in the query and POST puts them in the body.
        assertEquals("GET /echo?a=1 ", AppActivity.sendGet(local("/echo"), "a=1"));
        assertEquals("POST /echo b=2", AppActivity.sendPost(local("/echo"), "b=2"));
        // Port 1 refuses connections, and both helpers turn the failure into an empty string.
        assertEquals("", AppActivity.sendGet("http://127.0.0.1:1/none", "a=1"));
        assertEquals("", AppActivity.sendPost("http://127.0.0.1:1/none", "b=2"));
    }
}
