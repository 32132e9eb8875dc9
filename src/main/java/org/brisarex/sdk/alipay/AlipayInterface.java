/*
 * Runs an Alipay payment on a worker thread and reports the outcome to native code. pay starts a
 * thread that calls PayTask.payV2 and posts the result map to the static mHandler. The handler
 * wraps the map in PayResult and passes its status and result strings to the native alipayResult.
 * initCocosAppActivity must be called before pay, because the PayTask is built from _activity.
 */
package org.brisarex.sdk.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class AlipayInterface {
    public static AppActivity _activity = null;

    private static final int SDK_PAY_FLAG = 1;

    public static void initCocosAppActivity(AppActivity activity){
        _activity = activity;
    }

    public static void pay(final String _orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why this runs on its own
                // thread rather than the caller's.
                PayTask alipay = new PayTask(_activity);
                Map<String, String> result = alipay.payV2(_orderInfo, true);
                Log.i("",result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through mHandler moves the native callback off this worker onto the
                // looper thread the handler was created on.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created when the class is loaded, so it binds to the looper of whichever thread first
     * touches AlipayInterface.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>)msg.obj);

                    String resultInfo = payResult.getResult();//同步返回需要验签的信息
                    String resultStatus = payResult.getResultStatus();
                    // The native callback receives every status, not only success, so the script
                    // side must read resultStatus itself.
                    alipayResult(resultStatus,resultInfo);

                    if(TextUtils.equals(resultStatus,"9000")){
                    }
            }
        }
    };

    public native static void alipayResult(String status,String result);
}
