/*
 * Checks one full launch. The test application is GameApplication, and after Game.start() every
 * module's static activity or context field holds that same AppActivity. The express ad container
 * must also be found, kept by TTAdInterface and hidden. assertSame requires the identical object,
 * so a module that keeps the application context or a different activity fails.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.geekcloud.human.R;

import org.brisarex.modules.device.DeviceInterface;
import org.brisarex.modules.device.NetworkCheck;
import org.brisarex.modules.installer.ApkInstaller;
import org.brisarex.modules.permission.PermissionTransition;
import org.brisarex.sdk.alipay.AlipayInterface;
import org.brisarex.sdk.bugly.BuglyInterface;
import org.brisarex.sdk.quicksdk.GameApplication;
import org.brisarex.sdk.quicksdk.QuickSdkInterface;
import org.brisarex.sdk.ttad.TTAdInterface;
import org.brisarex.sdk.umeng.UMengInterface;
import org.brisarex.sdk.wechat.WeChatInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheGameWhichHandsItselfToEveryModule() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        AppActivity activity = Game.start();

        // NetworkCheck's field is read by reflection under this exact name; the other fields are
        // read directly.
        Object[] held = {DeviceInterface._activity, ReflectionHelpers.getStaticField(NetworkCheck.class, "_currentContext"),
                ApkInstaller._activity, PermissionTransition._context, AlipayInterface._activity, BuglyInterface._activity,
                QuickSdkInterface._activity, UMengInterface._activity, WeChatInterface._activity, TTAdInterface._activity};
        for (Object module : held) {
            assertSame(activity, module);
        }
        // Right after launch, the container must exist in the layout, be the very view
        // TTAdInterface holds, and not be visible.
        View banner = activity.findViewById(R.id.express_container);
        assertSame(TTAdInterface._mExpressContainer, banner);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
