/* Stand-in for the WeChat SDK (sign-in, billing and share service): makes the API object. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }
}
