/*
 * Checks WeChat features. A share with WeChat configured succeeds and the portal records one
 * reward for the given id, while a share without config fails with an error toast. Share images
 * are chosen by the kind of path. WeChat pay sends a signed request to the WeChat package, and pay
 * without WeChat installed only shows a toast.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.v81qp.platform.uc.R;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTestCase {

    @Test
    public void aCompletedShareIsRewardedByThePortal() throws Exception {
        AppActivity.weixinconfig("wx-app", "secret", "partner", "pay-key");
        AppActivity.weixinShareConfig("标题", "内容", "http://share.example", "4242");
        AppActivity.share();
        idle();
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        // The reward request runs off the main thread, so the test polls the portal's count for id
        // 4242.
        waitFor(() -> portal.rewards("4242") == 1);
    }

    @Test
    public void aShareWithoutWeChatConfigFails() {
        AppActivity.weixinShareConfig("标题", "内容", "http://share.example", "4242");
        AppActivity.share();
        idle();
        assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextAndImagesFromEachKindOfPath() throws Exception {
        AppActivity.weixinShareConfig("标题", "内容", "http://share.example", "4242");
        idle();
        // Clears the log so that only the calls made from here on are compared.
        ShadowLog.clear();
        File local = new File(activity.getFilesDir(), "shot.png");
        local.createNewFile();
        AppActivity.setShareTextContent("新文本");
        // One path of each kind: web URL, res/ path, existing local file, missing asset, missing
        // local file, and empty.
        for (String path : new String[] {"http://img.example/a.png", "res/icon.png", local.getPath(),
                "assets/none.png", local.getPath() + ".missing", ""}) {
            AppActivity.setShareImagePath(path);
        }
        AppActivity.reSetShare();
        String icon = "setShareMedia UMImage(res " + R.drawable.icon + ")";
        // A web URL becomes a url image, res/ becomes the app icon and an existing file becomes a
        // file image. The missing asset, missing file and empty path log nothing. reSetShare
        // restores the configured content 内容 and the icon.
        assertEquals(Arrays.asList("setShareContent 新文本", "setShareMedia UMImage(url http://img.example/a.png)", icon,
                "setShareMedia UMImage(file " + local.getPath() + ")", "setShareContent 内容", icon), logs("UMSocialService"));
        assertEquals(2, logs("UMSHARE").size());
    }

    @Test
    public void weixinPaySendsASignedPayReqToWeChat() throws Exception {
        // Registers WeChat with a version code that the app's pay check accepts.
        install("com.tencent.mm", 0x22000001);
        AppActivity.weixinconfig("wx-app", "secret", "partner", "pay-key");
        AppActivity.weixinpay(1.5f, "prepay-9");
        idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        Bundle req = sent.getExtras();
        assertEquals("prepay-9", req.getString("prepayId"));
        // Expected sign text: params in alphabetical key order joined with &, with the pay key
        // appended as key=.
        String signed = "appid=wx-app&noncestr=" + req.getString("nonceStr") + "&package=Sign=WXPay&partnerid=partner"
                + "&prepayid=prepay-9&timestamp=" + req.getString("timeStamp") + "&key=pay-key";
        // MD5 as 32 uppercase, zero-padded hex digits. Signum 1 makes BigInteger read the digest
        // as unsigned.
        assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes()))),
                req.getString("sign"));

        AppActivity.wxlogin();
        idle();
        // The login request sent to WeChat carries the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", shadowOf(activity).getNextStartedActivity().getStringExtra("scope"));
    }

    @Test
    public void weixinPayWithoutWeChatShowsTheToast() {
        AppActivity.weixinconfig("wx-app", "secret", "partner", "pay-key");
        AppActivity.weixinpay(1.5f, "prepay-9");
        idle();
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        // When WeChat is missing, no intent is sent at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
