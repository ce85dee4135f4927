/* Stand-in for the Umeng share SDK's WeChat handler: adds WeChat, or its circle, to the app's platforms. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UMWXHandler {

    private static final Set<Object> ADDED = new HashSet<Object>();
    private final Context context;
    private final String appId;
    private boolean toCircle;

    /**
     * This stub ignores appSecret, unlike Umeng's handler, which keeps it for WeChat sign-in.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
        if (!TextUtils.isEmpty(appId)) {
            ADDED.add(key(context, toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN));
        }
    }

    public static boolean isAdded(Context context, SHARE_MEDIA platform) {
        return ADDED.contains(key(context, platform));
    }

    private static Object key(Context context, SHARE_MEDIA platform) {
        return Arrays.asList(context.getApplicationContext(), platform);
    }
}
