// Stand-in for QuickSDK's channel SDK entry point: init only notes the channel's product code and
// key; there is no channel service behind it.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "init " + activity.getClass().getName() + " productCode:" + productCode + " productKey:" + productKey);
    }
}
