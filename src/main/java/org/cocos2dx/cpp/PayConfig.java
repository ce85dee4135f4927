/*
 * Keeps WeChat, share and Alipay settings as mutable static strings that are empty until set at
 * run time. ZhifubaoPay reads the ZFB fields afresh for each order it builds and signs.
 */
package org.cocos2dx.cpp;

/** 支付和分享的配置, 由游戏在运行时设置 **/
public class PayConfig {

    // 微信
    public static String WeixinAppID = "";
    public static String WeixinAppSecret = "";
    public static String WeixinPartnerid = "";
    public static String WeixinPayKey = "";

    // 微信分享
    public static String ShareTitle = "";
    public static String ShareContent = "";
    public static String ShareURL = "";

    // 支付宝
    public static String ZFBPARTNER = "";
    public static String ZFBSELLER = "";
    public static String ZFBNOTIFY_URL = "";
    /**
     * Base64 text of a PKCS8 RSA private key, which ZhifubaoPay.sign decodes.
     */
    public static String ZFBRSA_PRIVATE = "";

    // 网站
    public static String PhoneRootUrl = "http://www.portal.example";
}
