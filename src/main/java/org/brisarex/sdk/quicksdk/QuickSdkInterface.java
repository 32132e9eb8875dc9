/*
 * Keeps the game activity and uses it to initialise the QuickSDK singleton. init must be called
 * before initSdk, which returns true whatever the SDK call does.
 */
package org.brisarex.sdk.quicksdk;

import com.quicksdk.Sdk;

import org.cocos2dx.javascript.AppActivity;

public class QuickSdkInterface {
    public static AppActivity _activity = null;


    public static void init(AppActivity activity){
        _activity = activity;

    }

    public static boolean initSdk(String messageSenderID,String applicationID) {
        Sdk.getInstance().init(_activity, messageSenderID, applicationID);
        return true;
    }
}
