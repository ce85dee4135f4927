/* Stand-in for the Umeng share SDK: an image to share, known by where it comes from. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage implements UMediaObject {

    private final String source;

    public UMImage(Context context, String url) {
        source = "url " + url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, int resId) {
        source = "res " + resId;
    }

    public UMImage(Context context, File file) {
        source = "file " + file.getPath();
    }

    @Override
    public String toString() {
        return "UMImage(" + source + ")";
    }
}
