/*
 * Checks Alipay payments through AppActivity's static entry points. It reads from the log what was
 * passed to PayTask and what the game's native side was told. One test verifies the sign param
 * against the public half of a freshly generated key pair and then switches PayTask to paying.
 * Another feeds a result straight to the handler and configures a key that cannot be decoded. The
 * last ties the offered pay types to whether the Alipay package is installed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.zhifubaopay.ZhifubaoPay;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlipayTest extends AppTestCase {

    /**
     * Package name that install() registers so that pay type 4 counts as installed.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    /**
     * Generates a 1024-bit RSA pair and gives the app the private key as Base64 of its PKCS8
     * bytes. Tests can then verify signatures with the public key.
     */
    private KeyPair configure() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        AppActivity.zhifubaoConfig("2088", "seller@example", "http://notify.example",
                Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        return keys;
    }

    @Test
    public void alipayPaysASignedOrderAndTellsTheGame() throws Exception {
        KeyPair keys = configure();
        AppActivity.zhifubaopay(6.5f, "ord-1", "金币");
        // PayTask answers unpaid until setPays(true), so the first order reports false.
        waitFor(() -> told().contains("zhifubaoResult(false)"));
        // Group 1 is everything before &sign, which is exactly the text that was signed. Group 2
        // is the URL-encoded signature.
        Matcher order = Pattern.compile("pay (.*)&sign=\"([^\"]+)\"&sign_type=\"RSA\"").matcher(logs("PayTask").get(0));
        assertTrue(order.matches());
        assertTrue(order.group(1).contains("out_trade_no=\"ord-1\"") && order.group(1).contains("total_fee=\"6.50\""));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(keys.getPublic());
        signature.update(order.group(1).getBytes("UTF-8"));
        // URL-decodes before Base64-decoding, which undoes ZhifubaoPay's two encodings in reverse
        // order.
        assertTrue(signature.verify(Base64.getDecoder().decode(URLDecoder.decode(order.group(2), "UTF-8"))));

        PayTask.setPays(true);
        try {
            AppActivity.zhifubaopay(6.5f, "ord-2", "金币");
            waitFor(() -> told().contains("zhifubaoResult(true)"));
        } finally {
            // Reset in finally so that later tests see unpaid results even if the wait times out.
            PayTask.setPays(false);
        }
    }

    @Test
    public void alipayResultBeingConfirmedOrAKeyThatCannotSign() {
        // Posts a result message directly, bypassing PayTask. The app's handler toasts this status
        // and tells the game nothing.
        activity.m_zhifubaopayhandler.obtainMessage(ZhifubaoPay.SDK_PAY_FLAG, "resultStatus={8000};result={};memo={}").sendToTarget();
        idle();
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertTrue(told().isEmpty());

        // This text is not Base64 PKCS8, so signing fails and the fixed failure result is sent
        // without reaching PayTask.
        AppActivity.zhifubaoConfig("2088", "seller@example", "http://notify.example", "not a key");
        AppActivity.zhifubaopay(1f, "ord-3", "金币");
        // Idling the looper is enough here, because the failure message is sent from the calling
        // thread rather than a new one.
        idle();
        assertEquals("[zhifubaoResult(false)]", told().toString());
        assertTrue(logs("PayTask").isEmpty());
    }

    @Test
    public void payTypesFollowTheInstalledApps() throws Exception {
        configure();
        // Before any install, both types report absent, and payForType(4) shows a toast instead of
        // paying.
        assertFalse(AppActivity.getPayTypeInstalled(3) || AppActivity.getPayTypeInstalled(4));
        assertFalse(AppActivity.isPkgInstalled(activity, ""));
        AppActivity.payForType(4);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        AppActivity.getPayType("ord-5", "3", "ZFB");
        idle();
        // The list of installed types is empty; the 4 after it stays the same whether or not
        // Alipay is installed, as the next check shows.
        assertEquals("[getPayTypeSuccess([], 4)]", told().toString());

        install(ALIPAY, 1);
        assertTrue(AppActivity.getPayTypeInstalled(4) && AppActivity.isPkgInstalled(activity, ALIPAY));
        AppActivity.getPayType("ord-6", "3", "ZFB");
        idle();
        // Index 1 is used because index 0 holds the earlier getPayType answer from this test.
        assertEquals("getPayTypeSuccess([4], 4)", told().get(1));
        AppActivity.payForType(4);
        // payForType reuses the order and amount of the last getPayType call, so ord-6 and "3"
        // become the order number and 3.00.
        waitFor(() -> logged("PayTask", "out_trade_no=\"ord-6\"") && logged("PayTask", "total_fee=\"3.00\""));
        // Exactly one PayTask call, because the attempt made while Alipay was not installed made
        // none.
        assertEquals(1, logs("PayTask").size());
    }
}
