// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the SDK: a plain local ad
// service with no network, no ad server and no real creatives.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        if (config.debug) {
            // Only logs when debug is set; the real init starts the SDK.
            Log.d("TTAdSdk", "init appId:" + config.appId + " appName:" + config.appName);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
