/* Stand-in for the Umeng share SDK: what is shared to the WeChat circle. */
package com.umeng.socialize.weixin.media;

public class CircleShareContent extends WeiXinShareContent {
}
