/*
 * Starts the game and checks that QuickSdkInterface.initSdk returns true and that the first
 * QuickSDK log line names the game activity class, the product code and the product key.
 */
package org.brisarex.sdk.quicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkJobTest {

    @Test
    public void quickSdkIsInitialisedWithTheGame() {
        Game.start();
        assertTrue(QuickSdkInterface.initSdk("12345", "key678"));
        assertEquals("init org.cocos2dx.javascript.AppActivity productCode:12345 productKey:key678",
                ShadowLog.getLogsForTag("QuickSDK").get(0).msg);
    }
}
