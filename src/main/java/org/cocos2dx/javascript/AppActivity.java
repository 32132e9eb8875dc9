/*
 * Game activity that, after the engine's own onCreate, hands itself to the init method of each
 * device, installer, permission and SDK bridge, and also gives the ad bridge the base activity's
 * mFrameLayout. Resume and pause are passed on to UMengInterface after the base class handles
 * them.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.brisarex.modules.device.DeviceInterface;
import org.brisarex.modules.device.NetworkCheck;
import org.brisarex.modules.installer.ApkInstaller;
import org.brisarex.modules.permission.PermissionTransition;
import org.brisarex.sdk.alipay.AlipayInterface;
import org.brisarex.sdk.bugly.BuglyInterface;
import org.brisarex.sdk.quicksdk.QuickSdkInterface;
import org.brisarex.sdk.ttad.TTAdInterface;
import org.brisarex.sdk.umeng.UMengInterface;
import org.brisarex.sdk.wechat.WeChatInterface;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so every bridge receives an activity the engine has
        // already set up.
        super.onCreate(savedInstanceState);
        DeviceInterface.init(this);
        NetworkCheck.init(this);
        ApkInstaller.init(this);
        PermissionTransition.init(this);
        AlipayInterface.initCocosAppActivity(this);
        BuglyInterface.init(this);
        QuickSdkInterface.init(this);
        UMengInterface.init(this);
        WeChatInterface.init(this);
        TTAdInterface.init(this, mFrameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengInterface.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengInterface.onPause();
    }
}
