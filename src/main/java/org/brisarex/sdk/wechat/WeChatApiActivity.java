/*
 * Builds and sends WeChat Open SDK requests for text, image and web-page shares, login, payment
 * and opening a mini program. It extends Activity but is used through its methods: initSDK stores
 * the activity and creates the IWXAPI that every request needs, so it must run first. Share paths
 * load a bitmap from a URL, a file or an asset and compress it into image and thumbnail bytes.
 * They then hand a WXMediaMessage to sendMessageToWX, which picks the scene from shareType. Share,
 * login, pay and mini-program requests are posted to the stored activity's UI thread.
 */
package org.brisarex.sdk.wechat;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.cocos2dx.javascript.AppActivity;

public class WeChatApiActivity extends Activity {
    final String TAG = "WeChatApiActivity";
    private IWXAPI api = null;
    private String _appid = null;

    /**
     * Static so the static asset loader can reach it; assigned by initSDK, so an asset fallback
     * before initSDK throws NullPointerException.
     */
    public static  AppActivity _activity = null;

    //---------------------------------------------
    final int THUMB_SIZE_WIDTH = 128;
    /**
     * Thumbnail size used by sendImage; sendWebPage uses a fixed 72 by 72 instead.
     */
    final int THUMB_SIZE_HEIGHT = 72;

    /**
     * Values expected by setShareType; any value other than 1 or 2 falls through to the favourites
     * scene in sendMessageToWX.
     */
    final int SHARE_TO_SESSION = 1;
    final int SHARE_TO_TIMELINE = 2;
    final int SHARE_TO_FAVORITE = 3;

    /**
     * Defaults to timeline until setShareType changes it; read when each share request is built on
     * the UI thread.
     */
    int shareType = SHARE_TO_TIMELINE;
    /**
     * Only IMAGETYPE_URL is tested, so any other imageType, not just IMAGETYPE_FILEPATH, takes the
     * file-or-asset path.
     */
    final int IMAGETYPE_URL = 0;
    final int IMAGETYPE_FILEPATH = 1;
    //---------------------------------------------

    public static Bitmap GetLocalOrNetBitmap(String url)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            in = new BufferedInputStream(new URL(url).openStream(), 32 * 1024);
            // The whole response is buffered in memory and decoded in one go; decodeByteArray
            // gives null when the bytes are not an image.
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 32 * 1024);
            copy(in, out);
            out.flush();
            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException was caught; the finally block closes the input stream
        // on both paths.
        return null;
    }

    /**
     * Starts from a lossless PNG and, while the bytes exceed 32 KiB, re-encodes as JPEG at falling
     * quality; the result is what WeChat receives as thumbData.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
        // Quality is lowered after each encode, so the first JPEG pass is at 100. For example, a
        // 50 KiB PNG is re-encoded at 100, then 90, 80 and so on until it is 32768 bytes or less.
        while (output.toByteArray().length > 32 * 1024) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        // With needRecycle the source bitmap is freed here, so callers must not use it afterwards;
        // both callers pass a freshly scaled copy.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a request id by appending the current epoch milliseconds to the type, so "img"
     * becomes "img" followed by the millis, and null gives the millis alone. Two calls with the
     * same type in the same millisecond get equal ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Copies in 32 KiB chunks until read returns -1; neither stream is closed here.
     */
    private static void copy(final InputStream in,final OutputStream out) throws IOException {
        final byte[] b = new byte[32 * 1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * A path that is not an existing file is treated as an asset name, so one string can point at
     * either. Both decodeFile and the asset loader yield null when loading fails.
     */
    public static Bitmap createBitMapWithFilePath(String path){
        Bitmap bitmap = null;
        File file = new File(path);
        if (!file.exists()) {
            bitmap = getImageFromAssetsFile(path);
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }

        return bitmap;
    }

    /**
     * Re-encodes as JPEG, stepping quality down by 10 until the bytes fit within maxSize times 32
     * KiB or quality reaches 0. A maxSize of 0 or less counts as 1. Example: maxSize 2 allows
     * 65536 bytes, and a 100000-byte encode is retried at 90, 80 and so on; at quality 0 the bytes
     * are returned even if still too large.
     */
    private byte[] getCompressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if(maxSize <= 0){
            maxSize = 1;
        }
        while (output.toByteArray().length > 32 * 1024 * maxSize && quality > 0) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads an image from the APK assets through the static _activity; a missing asset is logged
     * and yields null.
     */
    private static Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = _activity.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;
    }

    public void sendMessageToWX(final WXMediaMessage _msg,final String _sendType) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();

                req.transaction = buildTransaction(_sendType);
                req.message = _msg;

                // shareType is read when this runnable runs, so a setShareType call that lands
                // before then still applies to this message.
                if (shareType == SHARE_TO_SESSION) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (shareType == SHARE_TO_TIMELINE) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                }

                // The boolean from sendReq is only logged and never reaches the caller.
                boolean result = api.sendReq(req);
                Log.i("sendResult","result:"+result+"   sendType:"+_sendType);
            }
        });
    }

    /**
     * Stores the activity in the static field shared by every instance and creates the API object;
     * calling it again replaces both.
     */
    public void initSDK(AppActivity activity,String appid) {
        _appid = appid;
        //微信SDK初始化
        _activity=activity;
        // The API object is created here, but registerApp is called only in sendPay.
        api = WXAPIFactory.createWXAPI(_activity, _appid);
    }

    public boolean isInstallWeChat(){
        return  api.isWXAppInstalled();
    }


    public void openMiniProgram(final String _userName,final String _path,final int _typeid) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName =  _userName; // 填小程序原始id
                // An empty path leaves req.path unset; a null path is not equal to "" and is
                // assigned as it is.
                if(!"".equals(_path))
                {
                    req.path = _path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                }
                req.miniprogramType = _typeid;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

    }


    public boolean openWeChat() {
        return api.openWXApp();
    }

    /**
     * The bitmap is loaded on the calling thread, which means a network fetch for IMAGETYPE_URL;
     * only the request itself is posted to the UI thread.
     */
    public void sendImage(final String imagePath,final int imageType,final int compressLevel) {
        Bitmap bitmap = null;
        if (imageType == IMAGETYPE_URL) {
            bitmap = GetLocalOrNetBitmap(imagePath);
        } else {
            bitmap = createBitMapWithFilePath(imagePath);
        }

        // A failed load logs the inputs and sends nothing.
        if(bitmap == null){
            Log.i(TAG,"imagePath :"+imagePath);
            Log.i(TAG,"imageType :"+imageType);
            Log.i(TAG,"bitmap is null");
            return;
        }

        //image call WXImageObject
        WXImageObject imageData = new WXImageObject();
        // compressLevel is the size multiplier for getCompressBitmap: level 3 caps the image at
        // 98304 bytes, apart from the quality-0 floor.
        imageData.imageData = getCompressBitmap(bitmap, compressLevel);

        //set WXImageObject to WXMediaMessage, set small icon
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageData;
        // The thumbnail is a fresh 128 by 72 scaled copy, which bmpToByteArray recycles after
        // encoding.
        msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true), true);

        sendMessageToWX(msg, "img");
        // The source can be freed here because the message holds only the encoded bytes produced
        // above.
        bitmap.recycle();
    }

    public void sendLogin(final String _scope,final String _state) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = _scope;
                req.state = _state;
               final boolean result = api.sendReq(req);
                Log.i("login","RESULT"+result);
            }
        });
    }

    public void sendPay(final String _partnerId,final String _prepayId,final String _nonceStr,final String _timeStamp,final String _sign) {
        //注册到微信
        api.registerApp(_appid);
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //实例化一个PayReq
                PayReq req = new PayReq();
                req.appId = _appid;
                req.partnerId = _partnerId;
                req.prepayId = _prepayId;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = _nonceStr;
                req.timeStamp =_timeStamp;
                req.sign = _sign;
                req.extData= "app data";
                api.sendReq(req);
            }
        });

    }

    public void sendText(final String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        // The same text is used as the message description as well as the text object's content.
        msg.description = text;
        sendMessageToWX(msg, "text");
    }

    public void sendWebPage(final String description,final String imagePath,final String title,final String webpageUrl,final int imageType) {
        Log.i(TAG,"imageType : "+imageType);
        Bitmap bitmap = null;
        if (imageType == IMAGETYPE_URL) {
            bitmap = GetLocalOrNetBitmap(imagePath);
        } else {
            bitmap = createBitMapWithFilePath(imagePath);
        }

        // Unlike sendImage, a failed load returns without logging.
        if(bitmap == null){
            return;
        }
        // The image is first capped at 32 KiB as JPEG and decoded back, so the thumbnail is scaled
        // from this lossy copy rather than from the original.
        byte[] bitmapData = getCompressBitmap(bitmap, 1);
        Bitmap compressed = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // A fixed 72 by 72 thumbnail, square unlike the 128 by 72 used for images; bmpToByteArray
        // shrinks it further if it exceeds 32 KiB.
        Bitmap thumb = Bitmap.createScaledBitmap(compressed, 72, 72, true);
        msg.thumbData = bmpToByteArray(thumb, true);

        sendMessageToWX(msg, "webpage");
        bitmap.recycle();
        compressed.recycle();
        thumb.recycle();
    }

    /**
     * Not validated; it affects every share whose runnable has not yet run.
     */
    public void setShareType(final int type){
        //1 sendsession
        //2 timeline
        //3 favorite
        shareType = type;
    }




}
