/*
 * Lets tests run the real launch path and watch the native callbacks that the Java modules make
 * into the game. start() builds the splash activity and advances the main looper five seconds so
 * its delayed hand-off fires. It then takes the intent the splash started and builds AppActivity
 * from it, keeping the controller in app. The nested shadow classes replace the modules' native
 * static methods, and each one formats its call through record() into calls. Because calls is
 * static and only start() clears it, it is shared by every shadow and by whichever test runs in
 * between.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.brisarex.modules.device.NetworkCheck;
import org.brisarex.modules.installer.ApkInstaller;
import org.brisarex.sdk.alipay.AlipayInterface;
import org.brisarex.sdk.quicksdk.GameSplashActivity;
import org.brisarex.sdk.ttad.TTAdInterface;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's side for tests: starts the app as Android does, and records what the project's
 * native methods hand to the game (the shadows are registered in robolectric.properties).
 */
public class Game {
    /**
     * Ordered call strings in the form name(arg,arg). Entries persist until the next start(), so a
     * test that does not start the game sees the entries left by the previous one.
     */
    public static final List<String> calls = new ArrayList<>();
    /**
     * Controller for the last AppActivity that start() built, kept so that tests can drive its
     * lifecycle further.
     */
    public static ActivityController<AppActivity> app;

    /**
     * Each argument is appended through String.valueOf, so nulls print as null and an empty string
     * prints nothing. For example, record("loadAdError", 1, 2, "x") adds loadAdError(1,2,x) and
     * record("idle") adds idle().
     */
    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            // A comma goes before every argument but the first, with no spaces.
            call.append(i == 0 ? "" : ",").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /** Launches the splash, lets it end, and launches AppActivity from the intent it starts. */
    public static AppActivity start() {
        // Cleared first so that calls holds only what this launch and the test after it produce.
        calls.clear();
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Advances the paused looper's clock by five seconds without real waiting, so delayed
        // tasks posted by the splash run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails unless the splash both started another activity and finished itself.
        if (next == null || !splash.isFinishing()) {
            throw new AssertionError("the splash did not hand on to the game");
        }
        // Building from the captured intent gives AppActivity whatever extras the splash put on
        // it; setup() then runs it through create, start and resume.
        app = Robolectric.buildActivity(AppActivity.class, next).setup();
        // Runs tasks posted during setup, such as runnables sent to the GL thread through
        // Cocos2dxHelper, before the test inspects the activity.
        idle();
        return app.get();
    }

    /**
     * Runs every task already due on the main looper without moving the clock, so delayed tasks
     * stay pending.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each shadow method copies the native method's signature and records the call instead of
     * entering the game. The name netWordkChange must match the shadowed method exactly.
     */
    @Implements(NetworkCheck.class)
    public static class ShadowNetworkCheck {
        @Implementation
        protected static void netWordkChange(float strength) {
            // strength is a float, so a full signal records as netWordkChange(1.0).
            record("netWordkChange", strength);
        }
    }

    @Implements(ApkInstaller.class)
    public static class ShadowApkInstaller {
        @Implementation
        protected static void downloadCallback(int nStatus, int nIndex, int nTotal, String filePath) {
            // filePath goes in last; a null path records as the text null.
            record("downloadCallback", nStatus, nIndex, nTotal, filePath);
        }
    }

    @Implements(AlipayInterface.class)
    public static class ShadowAlipayInterface {
        @Implementation
        protected static void alipayResult(String status, String result) {
            record("alipayResult", status, result);
        }
    }

    @Implements(TTAdInterface.class)
    public static class ShadowTTAdInterface {
        @Implementation
        protected static void loadAdFinish(int type) {
            record("loadAdFinish", type);
        }

        @Implementation
        protected static void loadAdError(int type, int code, String err) {
            record("loadAdError", type, code, err);
        }

        @Implementation
        protected static void loadAdFinishAndVideoCached(int type) {
            record("loadAdFinishAndVideoCached", type);
        }

        @Implementation
        protected static void interactionAdShow(int type, int iType) {
            record("interactionAdShow", type, iType);
        }

        @Implementation
        protected static void interactionAdClose(int type) {
            record("interactionAdClose", type);
        }

        @Implementation
        protected static void interactionAdVideoComplete(int type) {
            record("interactionAdVideoComplete", type);
        }

        @Implementation
        protected static void interactionAdVideoSkipped(int type) {
            record("interactionAdVideoSkipped", type);
        }

        @Implementation
        protected static void interactionAdVideoBarClick(int type) {
            record("interactionAdVideoBarClick", type);
        }

        @Implementation
        protected static void interactionAdRewardVerify(int type, boolean rewardVerify, int amount, String rewardName, int errorCode, String errorMsg) {
            // All six values are recorded in declaration order. For example, TTRewardVideoAd's
            // verify call on type 1 records interactionAdRewardVerify(1,true,0,,0,), where the
            // empty strings leave nothing between the commas.
            record("interactionAdRewardVerify", type, rewardVerify, amount, rewardName, errorCode, errorMsg);
        }

        @Implementation
        protected static void interactionAdVideoError(int type) {
            record("interactionAdVideoError", type);
        }

        @Implementation
        protected static void interactionAdClicked(int type, int iType) {
            record("interactionAdClicked", type, iType);
        }

        @Implementation
        protected static void interactionAdRenderFail(int type, String msg, int code) {
            record("interactionAdRenderFail", type, msg, code);
        }

        @Implementation
        protected static void interactionAdRenderSuccess(int type, float width, float height) {
            // width and height are floats, so a 300 by 150 slot records as
            // interactionAdRenderSuccess(1,300.0,150.0) for type 1.
            record("interactionAdRenderSuccess", type, width, height);
        }

        @Implementation
        protected static void appDownloadIdle(int type) {
            record("appDownloadIdle", type);
        }

        @Implementation
        protected static void appDownloadActive(int type, long totalBytes, long currBytes, String fileName, String appName) {
            // Byte counts are longs and print as plain digits, total before current.
            record("appDownloadActive", type, totalBytes, currBytes, fileName, appName);
        }

        @Implementation
        protected static void appDownloadPaused(int type, long totalBytes, long currBytes, String fileName, String appName) {
            record("appDownloadPaused", type, totalBytes, currBytes, fileName, appName);
        }

        @Implementation
        protected static void appDownloadFailed(int type, long totalBytes, long currBytes, String fileName, String appName) {
            record("appDownloadFailed", type, totalBytes, currBytes, fileName, appName);
        }

        @Implementation
        protected static void appDownloadFinished(int type, long totalBytes, String fileName, String appName) {
            record("appDownloadFinished", type, totalBytes, fileName, appName);
        }

        @Implementation
        protected static void appDownloadInstalled(int type, String fileName, String appName) {
            record("appDownloadInstalled", type, fileName, appName);
        }
    }
}
