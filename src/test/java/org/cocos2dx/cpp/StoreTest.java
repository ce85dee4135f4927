/*
 * Checks store sign-in, store billing and leaving the game. A store login reaches the game with an
 * account id from the portal. Payments report false unless the SDK is set to pay, and an
 * uninitialised SDK tells the game nothing. The back key asks the game to quit, and exitToOs
 * finishes the activity, starts home and kills the process.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTestCase {

    @Test
    public void storeLoginReachesTheGameWithThePortalsAccount() throws Exception {
        AppActivity.thirdLogin();
        waitFor(() -> told().stream().anyMatch(call -> call.startsWith("thirdLoginSuccess")));
        // The account id arrives twice: as uc followed by hex, and as UC_ followed by decimal. The
        // second argument is empty and the last is 4.
        Matcher call = Pattern.compile("thirdLoginSuccess\\(uc([0-9a-f]+), , UC_(\\d+), 4\\)").matcher(told().get(0));
        assertTrue(told().get(0), call.matches());
        // Checks that the hex and the decimal forms name the same number.
        assertEquals(Long.parseLong(call.group(1), 16), Long.parseLong(call.group(2)));
    }

    @Test
    public void storeLoginWithThePortalUnreachableTellsTheGameNothing() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Points HTTP at proxy port 1, where connections are refused, so the portal cannot be
        // reached. The old value is restored in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            AppActivity.thirdLogin();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(told().isEmpty());
    }

    @Test
    public void storePayIsUnpaidUnlessThePlayerPays() throws Exception {
        AppActivity.appShopPay("order-1", 7, 100);
        // The SDK answers pay calls synchronously, so told() can be read without waiting.
        assertEquals("[zhifubaoResult(false)]", told().toString());
        UCGameSdk.defaultSdk().setPays(true);
        try {
            AppActivity.appShopPay("order-2", 7, 100);
        } finally {
            UCGameSdk.defaultSdk().setPays(false);
        }
        assertEquals("[zhifubaoResult(false), zhifubaoResult(true)]", told().toString());

        // Re-initialising with empty SDKParams carries no game id, which leaves the SDK
        // uninitialised. The next pay is then refused and adds nothing to told().
        UCGameSdk.defaultSdk().initSdk(activity, new SDKParams());
        AppActivity.appShopPay("order-3", 7, 100);
        assertEquals(2, told().size());
    }

    @Test
    public void backKeyAsksTheGameToQuitAndExitLeavesForHome() {
        // A menu key up event is ignored; only the back key reaches the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(told().isEmpty());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Sends down and then up, as in a real key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("[nativeQuitApp()]", told().toString());

        AppActivity.exitToOs();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // exitToOs also shows a toast.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
