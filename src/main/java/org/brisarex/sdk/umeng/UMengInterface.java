/*
 * Static wrapper around Umeng analytics tied to one activity. init stores the activity and
 * pre-initialises UMConfigure. initSdk then calls UMGameAnalytics.init and passes the app key,
 * channel, device type and push secret to UMCocosConfigure.init. onResume and onPause forward
 * lifecycle events to MobclickAgent and need init to have run.
 */
package org.brisarex.sdk.umeng;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;

public class UMengInterface {
    public static AppActivity _activity = null;

    public static void init(AppActivity activity){
        _activity = activity;

        UMConfigure.preInit(_activity,"","android");
    }

    public static void initSdk(String appKey,String channel,int deviceType,String pushSecret){
        UMGameAnalytics.init(_activity);
        UMCocosConfigure.init(_activity, appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enable){
        UMConfigure.setLogEnabled(enable);
    }
    public static void onResume(){
        MobclickAgent.onResume(_activity);
    }
    public static void onPause(){
        MobclickAgent.onPause(_activity);
    }
}
