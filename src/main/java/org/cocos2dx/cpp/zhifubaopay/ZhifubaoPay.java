/*
 * Builds an Alipay order string from PayConfig and the order number, signs it with SHA1withRSA,
 * and runs the SDK's PayTask on a new thread so the caller does not wait on it. The raw result
 * reaches the handler as a message whose what is SDK_PAY_FLAG. If signing fails, a fixed failure
 * string is sent instead. Call setOrderNo before pay, because the number is read when the order is
 * built.
 */
package org.cocos2dx.cpp.zhifubaopay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

import org.cocos2dx.cpp.PayConfig;

/** 支付宝支付: 生成并签名订单, 在子线程中调起支付, 结果以消息6交给handler **/
public class ZhifubaoPay {

    /**
     * The message what value by which the handler tells Alipay results apart from its other
     * messages.
     */
    public static final int SDK_PAY_FLAG = 6;

    private Handler mHandler;
    private Activity mActivity;
    private String mOrderNo = "";

    public ZhifubaoPay(Handler handler, Activity activity) {
        mHandler = handler;
        mActivity = activity;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public void pay(float price, String productName) {
        String orderInfo = getOrderInfo(productName, price);
        String sign = sign(orderInfo);
        if (sign == null) {
            // Uses the same resultStatus/result/memo shape as an SDK reply, so the handler parses
            // it like any other result. It is sent on the calling thread rather than from a new
            // one.
            mHandler.obtainMessage(SDK_PAY_FLAG, "resultStatus={4000};result={};memo={签名失败}").sendToTarget();
            return;
        }
        final String payInfo;
        try {
            // Only the signature is URL-encoded, since Base64 may contain +, / and =. The part
            // that was signed is the unencoded orderInfo in front of the sign param.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payInfo, true);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    /** 订单信息 **/
    private String getOrderInfo(String subject, float price) {
        // Each value is wrapped in double quotes and joined with &. The product name fills both
        // subject and body.
        return "partner=\"" + PayConfig.ZFBPARTNER + "\""
                + "&seller_id=\"" + PayConfig.ZFBSELLER + "\""
                + "&out_trade_no=\"" + mOrderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\""
                + "&notify_url=\"" + PayConfig.ZFBNOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /** 用商户私钥(PKCS8, Base64)做RSA签名 **/
    private String sign(String content) {
        try {
            // A key that does not decode or parse throws, which ends in the catch and returns
            // null.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(PayConfig.ZFBRSA_PRIVATE, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line so it fits inside the quoted sign param.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("zhifubao", "签名失败 " + e);
            return null;
        }
    }
}
