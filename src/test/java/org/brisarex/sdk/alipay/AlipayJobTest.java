/*
 * Sends a fixed order string to AlipayInterface.pay and waits for the game to receive the result.
 */
package org.brisarex.sdk.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayJobTest {

    @Test
    public void payAnswersTheGameWithTheSdksUnpaidResult() throws Exception {
        Game.start();
        AlipayInterface.pay("app_id=2021000000000000&biz_content=%7B%7D&method=alipay.trade.app.pay&sign=x");
        // Waits up to 300 rounds of 100 ms with an idle in each, about 30 seconds; then exactly
        // one alipayResult must be present, with a status other than 9000.
        for (int i = 0; i < 300 && Game.calls.isEmpty(); i++) {
            Thread.sleep(100);
            Game.idle();
        }
        assertEquals(1, Game.calls.size());
        assertTrue(Game.calls.get(0), Game.calls.get(0).matches("alipayResult\\((?!9000)\\d+,.*\\)"));
    }
}
