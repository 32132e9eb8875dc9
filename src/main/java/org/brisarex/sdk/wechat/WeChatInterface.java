/*
 * Static entry points that reach a single WeChatApiActivity created when the class loads, plus
 * native declarations for login, share and pay result callbacks. Call order matters: init stores
 * the activity, then initSDK passes it and the app id into the instance, which creates the WeChat
 * API. Every other method delegates to that instance and fails with NullPointerException if
 * initSDK has not run.
 */
package org.brisarex.sdk.wechat;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class WeChatInterface {

    public native static void wechatLoginResultCallBack(int errCode, String openId, String accessToken, String refreshToken, String scope);
    public native static void wechatShareResultCallBack(int errCode);
    public native static void wechatPayResultCallBack(int errCode);

    /**
     * Created with new rather than started by the system, so only its methods are used and no
     * Activity lifecycle runs for it.
     */
    public static WeChatApiActivity _apiInterface = new WeChatApiActivity();
    public static String _appid = null;
    public static AppActivity _activity = null;

    public static void init(AppActivity activity){
        _activity = activity;
    }

    public static void initSDK(String appid) {
        _appid = appid;
        _apiInterface.initSDK(_activity,_appid);
    }

    public static boolean isInstallWeChat(){
        return _apiInterface.isInstallWeChat();
    }

    public static void openMiniProgram(final String _userName,final String _path,final int _typeid){
        _apiInterface.openMiniProgram(_userName,_path,_typeid);
    }

    public static boolean openWeChat(){
        return _apiInterface.openWeChat();
    }

    public static void sendImage(final String imagePath,final int imageType,final int compressLevel){
        _apiInterface.sendImage(imagePath,imageType,compressLevel);
    }
    public static void sendLogin(final String _scope,final String _state){
        // The scope is folded into the log tag and the state into the message.
        Log.i("scope"+_scope,"state"+_state);
        _apiInterface.sendLogin(_scope,_state);
    }
    public static void sendPay(final String _partnerId,final String _prepayId,final String _nonceStr,final String _timeStamp,final String _sign){
        _apiInterface.sendPay(_partnerId,_prepayId,_nonceStr,_timeStamp,_sign);
    }
    public static void sendText(final String text){
        _apiInterface.sendText(text);
    }

    public static void sendWebPage(final String description,final String imagePath,final String title,final String webpageUrl,final int imageType){
        _apiInterface.sendWebPage(description,imagePath,title,webpageUrl,imageType);
    }

    public static void setShareType(final int type){
        _apiInterface.setShareType(type);
    }
}
