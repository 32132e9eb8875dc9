/*
 * Replaces UMConfigure and MobclickAgent with Robolectric shadows that log each call, with the
 * simple class name of the context passed, into the static umeng list. The test checks the order
 * in which the game reaches them. Starting the game, calling initSdk and setLogEnabled, and
 * pausing must give one fixed sequence, which also shows that every call receives the AppActivity
 * itself.
 */
package org.brisarex.sdk.umeng;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsJobTest.ShadowUMConfigure.class, AnalyticsJobTest.ShadowMobclickAgent.class})
public class AnalyticsJobTest {
    /** What reached Umeng's entry points, with the context's class. */
    static final List<String> umeng = new ArrayList<>();

    // Each shadow method only records its arguments, so no real Umeng code runs in the test.
    @Implements(UMConfigure.class)
    public static class ShadowUMConfigure {
        @Implementation
        protected static void preInit(Context context, String appKey, String channel) {
            umeng.add("preInit " + context.getClass().getSimpleName() + " " + appKey + " " + channel);
        }

        @Implementation
        protected static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
            umeng.add("init " + context.getClass().getSimpleName() + " " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
        }

        @Implementation
        protected static void setLogEnabled(boolean enabled) {
            umeng.add("setLogEnabled " + enabled);
        }
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
            umeng.add("setScenarioType " + context.getClass().getSimpleName() + " " + type);
        }

        @Implementation
        protected static void onResume(Context context) {
            umeng.add("onResume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            umeng.add("onPause " + context.getClass().getSimpleName());
        }
    }

    @Test
    public void umengIsSetUpForTheGameAndFollowsTheActivity() {
        // The list is static and outlives each test, so it is cleared before anything runs.
        umeng.clear();
        Game.start();
        UMengInterface.initSdk("umeng-key", "huawei", 1, "secret");
        UMengInterface.setLogEnabled(true);
        Game.app.pause();
        // preInit and onResume come from Game.start, before initSdk. initSdk sets the game
        // scenario before calling init with the given key, channel, device type and secret. Then
        // logging is enabled, and pausing the app gives onPause.
        assertEquals(String.join("\n", "preInit AppActivity  android", "onResume AppActivity",
                "setScenarioType AppActivity E_UM_GAME", "init AppActivity umeng-key huawei 1 secret", "setLogEnabled true",
                "onPause AppActivity"), String.join("\n", umeng));
    }
}
