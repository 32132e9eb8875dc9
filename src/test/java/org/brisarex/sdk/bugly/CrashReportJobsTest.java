/*
 * Checks that BuglyInterface initialises the crash reporter, in both its five- and two-argument
 * forms, and passes on the user id, scene tag and exceptions.
 */
package org.brisarex.sdk.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportJobsTest {

    @Test
    public void buglyIsInitialisedAndTakesUserAndReports() {
        AppActivity activity = Game.start();
        // Clearing the isInitSDk flag lets initSDK run again, so each form is exercised.
        BuglyInterface.isInitSDk = false;
        BuglyInterface.initSDK("bugly-id", true, "huawei", "1.2.3", "com.geekcloud.human");
        assertTrue(BuglyInterface.isInitSDK());
        // The id, channel and version given to the five-argument form are read back from
        // CrashReport.
        assertEquals("bugly-id huawei 1.2.3", CrashReport.getAppID() + " " + CrashReport.getAppChannel() + " " + CrashReport.getAppVer());
        BuglyInterface.isInitSDk = false;
        BuglyInterface.initSDK("bugly-id2", false);
        assertTrue(BuglyInterface.isInitSDK());

        BuglyInterface.setUserId("player-7");
        BuglyInterface.setUserSceneTag(12);
        assertEquals("player-7", CrashReport.getUserId());
        assertEquals(12, CrashReport.getUserSceneTagId(activity));
        // postException is only required not to throw.
        BuglyInterface.postException(4, "LuaError", "stack", "script");
    }
}
