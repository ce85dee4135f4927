/*
 * Stand-in for the Umeng share SDK's controller: holds what is to be shared, and shares it to the
 * first platform set when a WeChat handler for that platform was added with an app id.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class UMSocialService {

    private static final String TAG = "UMSocialService";
    private final Config config = new Config();
    private String content;
    private UMediaObject media;

    public static class Config {

        private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

        public void setPlatforms(SHARE_MEDIA... platforms) {
            this.platforms = platforms;
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        Log.i(TAG, "setShareContent " + content);
        this.content = content;
    }

    public void setShareMedia(UMediaObject media) {
        Log.i(TAG, "setShareMedia " + media);
        this.media = media;
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        SHARE_MEDIA platform = config.platforms.length > 0 ? config.platforms[0] : null;
        boolean shared = UMWXHandler.isAdded(activity, platform) && (!TextUtils.isEmpty(content) || media != null);
        Log.i(TAG, "openShare " + platform + " shared=" + shared);
        listener.onComplete(platform, shared ? 200 : -101, new SocializeEntity());
    }
}
