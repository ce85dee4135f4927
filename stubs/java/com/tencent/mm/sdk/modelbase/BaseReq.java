/* Stand-in for the WeChat SDK: a request to WeChat, which puts its fields in a Bundle. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public abstract void toBundle(Bundle bundle);
}
