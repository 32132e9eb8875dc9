/*
 * Passes the context, app key, channel, device type and push secret straight through to
 * UMConfigure.init.
 */
package org.brisarex.sdk.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMCocosConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }
}
