/*
 * Wraps Bugly CrashReport behind static methods. init stores the activity whose application
 * context both initSDK overloads and setUserSceneTag use, so init must come first. Each initSDK
 * overload records the app id and sets isInitSDk once initCrashReport returns. The five-argument
 * overload first fills a UserStrategy with channel, version and package name.
 */
package org.brisarex.sdk.bugly;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.AppActivity;

public class BuglyInterface {
    public static AppActivity _activity=null;
    public static boolean isInitSDk = false;
    public static String _appid=null;

    public static void init(AppActivity activity){
        _activity=activity;
    }
    public static void initSDK(String appid,boolean isDebug){
        _appid=appid;
        CrashReport.initCrashReport(_activity.getApplicationContext(), appid, isDebug);
        // Set only after initCrashReport returns, so if that call throws, isInitSDK keeps
        // reporting false.
        isInitSDk = true;
    }

    public static void initSDK(String appid,boolean isDebug,String channel,String version,String packageName) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(_activity.getApplicationContext());
        strategy.setAppChannel(channel);
        strategy.setAppVersion(version);
        strategy.setAppPackageName(packageName);
        _appid = appid;
        // 在主进程设置信息，必须在CrashReport.initCrashReport前
        CrashReport.initCrashReport(_activity.getApplicationContext(), appid, isDebug, strategy);
        isInitSDk = true;
    }

    public static boolean isInitSDK(){
        return isInitSDk;
    }

    /**
     * Reports a custom exception to Bugly; the four arguments go through unchanged.
     */
    public static void postException(int category,String message,String detail,String errorType){
        //自定义crash
        CrashReport.postException(category,message,detail,errorType,null);
    }

    public static void setUserId(String userId) {
        // 设置自定义用户ID
        CrashReport.setUserId(userId);
    }

    public static void setUserSceneTag(int tag) {
        CrashReport.setUserSceneTag(_activity.getApplicationContext(), tag);
    }

}
