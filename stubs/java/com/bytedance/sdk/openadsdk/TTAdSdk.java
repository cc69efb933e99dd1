// Stand-in for the ad SDK's entry point TTAdSdk (com.bytedance.sdk.openadsdk, not served): keeps one TTAdManager and
// hands the application context to the download library stand-in (unnamed.GlobalInfo).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import unnamed.GlobalInfo;

public class TTAdSdk {
    public static TTAdManager adManager;

    /**
     * Takes no config, unlike the SDK's init.
     */
    public static void init(Context context) {
        GlobalInfo.setContext(context.getApplicationContext());
        getAdManager();
    }

    public static TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
