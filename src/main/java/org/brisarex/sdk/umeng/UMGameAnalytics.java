/*
 * Sets MobclickAgent's scenario type to E_UM_GAME for the given context.
 */
package org.brisarex.sdk.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAnalytics {

    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
    }
}
