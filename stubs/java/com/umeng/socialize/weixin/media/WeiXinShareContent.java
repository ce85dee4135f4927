/* Stand-in for the Umeng share SDK: what is shared to a WeChat friend. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class WeiXinShareContent implements UMediaObject {

    private String content;
    private String title;
    private String targetUrl;
    private UMImage image;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + title + ", " + content + ", " + targetUrl + ", " + image + ")";
    }
}
