/*
 * Stand-in for the WeChat SDK: hands requests to the WeChat app (package com.tencent.mm) when it is
 * installed and the app id was registered. It never answers paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

class WXApi implements IWXAPI {

    private static final String WECHAT = "com.tencent.mm";
    private final Context context;
    private final String appId;
    private boolean registered;

    WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = !TextUtils.isEmpty(appId) && appId.equals(this.appId);
        return registered;
    }

    @Override
    public int getWXAppSupportAPI() {
        try {
            // This stub reports WeChat's package versionCode, not the supported-API value the
            // WeChat SDK reads, and 0 when WeChat is not installed.
            return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered || getWXAppSupportAPI() == 0) {
            return false;
        }
        Bundle fields = new Bundle();
        fields.putString("appId", appId);
        req.toBundle(fields);
        Log.i("WXApi", "sendReq " + req.getClass().getSimpleName() + " " + fields);
        context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WECHAT).putExtras(fields)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
