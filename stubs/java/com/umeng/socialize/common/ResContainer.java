/* Stand-in for the Umeng share SDK: looks a resource up by name in the app's resources. */
package com.umeng.socialize.common;

import android.content.Context;

import java.util.Locale;

public class ResContainer {

    public enum ResType {
        DRAWABLE
    }

    public static int getResourceId(Context context, ResType type, String name) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.ROOT),
                context.getPackageName());
    }
}
