/* Stand-in for the WeChat SDK: the sign-in request. */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public void toBundle(Bundle bundle) {
            // This stub puts bare key names in the Bundle, unlike the WeChat SDK, whose keys carry
            // a _wxapi_ prefix.
            bundle.putString("scope", scope);
            bundle.putString("state", state);
        }
    }
}
