/*
 * Robolectric tests for TTAdInterface. Each test starts the game, clears the static ad-native
 * field and initialises the SDK, then checks the calls forwarded to the game for reward video
 * (type 1), full-screen video (type 2) and express banner (type 3) ads. The tests cover loading,
 * showing only once, load errors, download callbacks and the banner container's contents.
 */
package org.brisarex.sdk.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Before
    public void start() {
        Game.start();
        // Nulling _mTTAdNative means initSdk starts from no ad-native object.
        TTAdInterface._mTTAdNative = null;
        TTAdInterface.initSdk("5001", "human", true);
        Game.idle();
    }

    /**
     * Clears the recorded calls, runs the job, idles, and returns the calls the game received,
     * separated by spaces.
     */
    private static String game(Runnable job) {
        Game.calls.clear();
        job.run();
        Game.idle();
        return String.join(" ", Game.calls);
    }

    /**
     * Takes the download listener set on the ad and fires every callback once in a fixed order, so
     * each one must produce one matching game call.
     */
    private static void download(Object ad) {
        TTAppDownloadListener listener = ReflectionHelpers.getField(ad, "mDownloadListener");
        listener.onIdle();
        listener.onDownloadActive(100, 40, "game.apk", "Game");
        listener.onDownloadPaused(100, 50, "game.apk", "Game");
        listener.onDownloadFailed(100, 60, "game.apk", "Game");
        listener.onDownloadFinished(100, "game.apk", "Game");
        listener.onInstalled("game.apk", "Game");
    }

    /**
     * The expected calls for that callback order, with %1$d repeating the ad type as the first
     * argument of each.
     */
    private static String downloadEvents(int type) {
        return String.format("appDownloadIdle(%1$d) appDownloadActive(%1$d,100,40,game.apk,Game) appDownloadPaused(%1$d,100,50,game.apk,Game)"
                + " appDownloadFailed(%1$d,100,60,game.apk,Game) appDownloadFinished(%1$d,100,game.apk,Game) appDownloadInstalled(%1$d,game.apk,Game)", type);
    }

    @Test
    public void sdkIsInitialisedWithTheGamesValues() {
        assertEquals("init appId:5001 appName:human", ShadowLog.getLogsForTag("TTAdSdk").get(0).msg);
        assertEquals(TTAdSdk.getAdManager().getSDKVersion(), TTAdInterface.getSDKVersion());
    }

    @Test
    public void rewardVideoLoadsShowsOnceAndForwardsItsEvents() {
        assertEquals("loadAdFinishAndVideoCached(1)", game(() -> TTAdInterface.loadRewardVideoAd("945", "user1", "level=3")));
        // The load request's slot keeps the code id, user id and media extra that were passed in.
        AdSlot slot = ReflectionHelpers.getField(TTAdInterface._mTTRewardVideoAd, "mSlot");
        assertEquals("945 user1 level=3", slot.getCodeId() + " " + ReflectionHelpers.getField(slot, "userId") + " "
                + ReflectionHelpers.getField(slot, "mediaExtra"));
        Object ad = TTAdInterface._mTTRewardVideoAd;
        assertEquals(downloadEvents(1), game(() -> download(ad)));
        // Showing forwards the show, completion, reward check and close events; showing again
        // emits nothing, so a loaded ad is shown only once.
        assertEquals("interactionAdShow(1,0) interactionAdVideoComplete(1) interactionAdRewardVerify(1,true,0,,0,) interactionAdClose(1)",
                game(TTAdInterface::showRewardVideoAd));
        assertEquals("", game(TTAdInterface::showRewardVideoAd));
        // An empty code id gives loadAdError with the SDK's code and message instead of a load.
        assertEquals("loadAdError(1,40006,code id is empty)", game(() -> TTAdInterface.loadRewardVideoAd("", "user1", "")));
    }

    @Test
    public void fullScreenVideoLoadsShowsOnceAndForwardsItsEvents() {
        assertEquals("loadAdFinishAndVideoCached(2)", game(() -> TTAdInterface.loadFullScreenVideoAd("947")));
        Object ad = TTAdInterface._mTTFullScreenVideoAd;
        assertEquals(downloadEvents(2), game(() -> download(ad)));
        assertEquals("interactionAdShow(2,0) interactionAdVideoComplete(2) interactionAdClose(2)",
                game(TTAdInterface::showFullScreenVideoAd));
        assertEquals("", game(TTAdInterface::showFullScreenVideoAd));
        assertEquals("loadAdError(2,40006,code id is empty)", game(() -> TTAdInterface.loadFullScreenVideoAd("")));
    }

    @Test
    public void bannerRendersIntoTheContainerShowsAndCloses() {
        // Render success reports width and height as floats, 300.0 and 50.0, before loadAdFinish.
        assertEquals("interactionAdRenderSuccess(3,300.0,50.0) loadAdFinish(3)",
                game(() -> TTAdInterface.loadBannerExpressAd("946", 1, 300, 50)));
        assertEquals(1, TTAdInterface._mExpressContainer.getChildCount());
        // This banner does not have the download interaction type, so no download listener is set
        // on it.
        assertNull(ReflectionHelpers.getField(TTAdInterface._mTTNativeExpressAd, "mDownloadListener"));
        TTAdInterface.showBannerExpressAd();
        assertEquals(View.VISIBLE, TTAdInterface._mExpressContainer.getVisibility());
        // Closing hides the container and clears _mTTNativeExpressAd.
        TTAdInterface.closeBannerExpressAd();
        assertEquals(View.GONE, TTAdInterface._mExpressContainer.getVisibility());
        assertNull(TTAdInterface._mTTNativeExpressAd);
        game(() -> TTAdInterface.loadBannerExpressAd("946", 1, 300, 50));
        // A reload still leaves one child, so the old view is not kept beside the new one; a
        // failed load empties the container.
        assertEquals(1, TTAdInterface._mExpressContainer.getChildCount());
        assertEquals("loadAdError(3,40006,code id is empty)", game(() -> TTAdInterface.loadBannerExpressAd("", 1, 300, 50)));
        assertEquals(0, TTAdInterface._mExpressContainer.getChildCount());
    }

    /**
     * Shadow that forces the banner's interaction type to download, so that the banner's
     * download-listener path runs.
     */
    @Implements(TTNativeExpressAd.class)
    public static class ShadowDownloadBanner {
        @Implementation
        protected int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        }
    }

    @Test
    @Config(shadows = ShadowDownloadBanner.class)
    public void downloadBannerForwardsDownloadEvents() {
        game(() -> TTAdInterface.loadBannerExpressAd("946", 1, 300, 50));
        Object ad = TTAdInterface._mTTNativeExpressAd;
        assertEquals(downloadEvents(3), game(() -> download(ad)));
    }
}
