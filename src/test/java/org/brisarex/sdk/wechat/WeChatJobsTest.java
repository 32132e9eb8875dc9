/*
 * Drives WeChatInterface's text, image, web page, login, pay and mini-program calls after a full
 * app launch, and checks the requests they build. start() swaps the interface's private IWXAPI
 * field for a proxy that copies every sendReq and registerApp argument into sent, then forwards
 * the call to the SDK object it wraps. As a result, each test reads exactly what would reach
 * WeChat. only() then takes the single expected request out of sent, so a call that sends nothing
 * or sends twice fails the test. The proxy wraps whatever api initSDK created, so initSDK must run
 * before the field is read.
 */
package org.brisarex.sdk.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeChatJobsTest {
    private static final String APP_ID = "wx0123456789abcdef";
    /**
     * Arguments captured by the proxy, in call order. JUnit builds a new test instance per test
     * method, so each test starts with an empty list.
     */
    private final List<Object> sent = new ArrayList<>();
    private AppActivity activity;

    /** Stands in for the WeChat app's side: records what reaches the SDK's API, then lets the SDK answer. */
    @Before
    public void start() {
        activity = Game.start();
        WeChatInterface.initSDK(APP_ID);
        // Read after initSDK so the proxy forwards to the SDK object that initSDK made.
        IWXAPI sdk = ReflectionHelpers.getField(WeChatInterface._apiInterface, "api");
        ReflectionHelpers.setField(WeChatInterface._apiInterface, "api", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    // Only these two methods are recorded; every other IWXAPI call passes straight
                    // through unrecorded.
                    if (method.getName().equals("sendReq") || method.getName().equals("registerApp")) {
                        sent.add(args[0]);
                    }
                    // Forwarding keeps the SDK's own return values, which the no-WeChat state test
                    // depends on.
                    return method.invoke(sdk, args);
                }));
    }

    /**
     * Asserts that exactly one request was captured and removes it, so sent is empty again for the
     * next call in a loop. The cast throws ClassCastException if the request has another type.
     */
    private <T> T only(Class<T> type) {
        assertEquals(1, sent.size());
        return type.cast(sent.remove(0));
    }

    @Test
    public void stateIsWhatTheSdkSaysWithoutWeChatInstalled() {
        // The Robolectric device has no WeChat app, so the SDK reports it absent and opening it
        // fails.
        assertFalse(WeChatInterface.isInstallWeChat());
        assertFalse(WeChatInterface.openWeChat());
    }

    @Test
    public void textGoesToTheChosenScene() {
        // Share types 1 to 3 map in order to these scenes; for example, type 2 must give
        // WXSceneTimeline.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneFavorite};
        for (int type = 1; type <= 3; type++) {
            WeChatInterface.setShareType(type);
            WeChatInterface.sendText("hello");
            SendMessageToWX.Req req = only(SendMessageToWX.Req.class);
            assertEquals(scenes[type - 1], req.scene);
            assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
        }
    }

    @Test
    public void imagesAndWebPagesCarryTheirImage() throws Exception {
        // Translucent noise: too big for the 32 KB limits even at the lowest quality, and as a PNG thumbnail.
        int[] noise = new int[1200 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt();
        }
        // Written to app storage so that sendImage can read it both by plain path and by file URI.
        File file = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(noise, 1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each row pairs an image location with sendImage's second argument: the file's path, the
        // bare name share.png, and the file's URI string, which is the only one passed 0.
        String[][] images = {{file.getPath(), "1"}, {"share.png", "1"}, {file.toURI().toString(), "0"}};
        for (String[] image : images) {
            WeChatInterface.sendImage(image[0], Integer.parseInt(image[1]), 1);
            SendMessageToWX.Req req = only(SendMessageToWX.Req.class);
            assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
            // The thumbnail must be non-empty and at most 32 KB even for this noise image, so both
            // bounds are checked.
            assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
        }
        // A missing file sends nothing at all; sent stays empty rather than holding a request.
        WeChatInterface.sendImage(new File(activity.getFilesDir(), "none.png").getPath(), 1, 1);
        assertTrue(sent.isEmpty());

        WeChatInterface.sendWebPage("play with me", file.getPath(), "Human", "https://example.com/game", 1);
        SendMessageToWX.Req req = only(SendMessageToWX.Req.class);
        // The expected string shows the argument order: the first argument becomes the
        // description, the third the title and the fourth the page URL.
        assertEquals("Human play with me https://example.com/game",
                req.message.title + " " + req.message.description + " " + ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void loginSendsScopeAndState() {
        WeChatInterface.sendLogin("snsapi_userinfo", "state42");
        SendAuth.Req req = only(SendAuth.Req.class);
        // The scope and state arguments are copied unchanged into the SendAuth request.
        assertEquals("snsapi_userinfo state42", req.scope + " " + req.state);
    }

    @Test
    public void payRegistersTheAppAndSendsThePayRequest() {
        // Pay registers the app first, so the proxy sees the app ID string from registerApp before
        // the PayReq.
        WeChatInterface.sendPay("partner", "prepay", "nonce", "1700000000", "sign");
        // Removing the registration leaves exactly the PayReq for only().
        assertEquals(APP_ID, sent.remove(0));
        PayReq req = only(PayReq.class);
        // appId comes from initSDK, not from sendPay's arguments, and packageValue is always
        // Sign=WXPay.
        assertEquals(APP_ID + " partner prepay nonce 1700000000 sign Sign=WXPay",
                String.join(" ", req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.sign, req.packageValue));
    }

    @Test
    public void miniProgramOpensWithItsPath() {
        WeChatInterface.openMiniProgram("gh_123", "?level=2", 1);
        WXLaunchMiniProgram.Req req = only(WXLaunchMiniProgram.Req.class);
        // The third argument reaches miniprogramType unchanged, so 1 here gives 1 in the request.
        assertEquals("gh_123 ?level=2 1", req.userName + " " + req.path + " " + req.miniprogramType);
    }
}
