/* Stand-in for the Umeng share SDK (a share service): makes the share controller. */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
