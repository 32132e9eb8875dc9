/*
 * Loads and shows full-screen video, rewarded video and banner ads through the openadsdk library
 * for a Cocos2d-x AppActivity, and reports each ad event back through static native methods. All
 * state lives in static fields. init must run first to store the activity and build the banner
 * container. initSdk then starts the SDK, and each load call lazily creates the shared TTAdNative
 * before requesting an ad. Load callbacks store the returned ad and attach listeners that post
 * each event to the GL thread with a type code: 1 for rewarded, 2 for full-screen, 3 for banner.
 * View changes and showing run on the UI thread, and each show clears the stored ad, so every
 * showing needs a fresh load.
 */
package org.brisarex.sdk.ttad;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.geekcloud.human.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Every member is static, so all callers share the single activity, loader and loaded-ad fields
 * below.
 */
public class TTAdInterface {

    /**
     * Used as the tag for every Log.d call here. It is public and not final, so other code can
     * reassign it.
     */
    public static String TAG = "TTAd";

    /**
     * Set by init. Most methods below dereference it to post work to the UI or GL thread, so they
     * need init to have run first.
     */
    public static AppActivity _activity = null;

    /**
     * Created by loadAdLazyInit on the first load call and then reused for every later request of
     * all three ad kinds.
     */
    public static TTAdNative _mTTAdNative;  
    
	//全屏广告
    public static TTFullScreenVideoAd _mTTFullScreenVideoAd;
    
    //激励广告
    public static TTRewardVideoAd  _mTTRewardVideoAd;
    
    //横幅
    public static FrameLayout _mFrameLayout;
    /**
     * Found inside the inflated banner layout by creatrView. Rendered banner views are placed in
     * it, and its visibility is what showBannerExpressAd and closeBannerExpressAd switch.
     */
    public static RelativeLayout _mExpressContainer;
    /**
     * Holds the current banner ad. Each successful load destroys the previous one before replacing
     * it, and closeBannerExpressAd destroys and clears it.
     */
    public static TTNativeExpressAd _mTTNativeExpressAd;
    
    /**
     * Must be called before initSdk and before any load or show call. Each call inflates the
     * banner layout again and adds that copy to the given frame layout.
     */
    public static void init(AppActivity activity,FrameLayout frameLayout) {
    	_activity = activity;
    	
    	//创建横幅的布局文件
    	_mFrameLayout = frameLayout;
    	// creatrView changes views directly instead of posting, so init has to be called on the UI
    	// thread.
    	creatrView();
    }
    
    /**
     * Returns the version string from the SDK's ad manager. It does not use _activity.
     */
    public static String getSDKVersion() {
    	return TTAdSdk.getAdManager().getSDKVersion();
    }
    
    //===================================广告实现========================================
    //创建横幅
    public static void creatrView() {
		// Inflated with a null parent, so the root's layout attributes from the XML are not
		// applied. addView then gives it the frame layout's default params.
		View adLayout = LayoutInflater.from(_activity).inflate(R.layout.activity_native_express, null);
        _mFrameLayout.addView(adLayout);
        // Looked up through the activity rather than adLayout. It is found only when the frame
        // layout is already attached to the activity's window, which is a precondition of init.
        _mExpressContainer = _activity.findViewById(R.id.express_container);
        
        // Starts the banner container hidden. The hide is posted to the UI thread, and because no
        // banner is loaded yet, nothing is destroyed.
        closeBannerExpressAd();
        
        // Gives the Cocos GL surface a translucent pixel format, so its pixels carry an alpha
        // channel.
        _activity.getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}
    
    //初始化SDK接口
    public static void initSdk(final String appId,final String appName,final boolean debug) {
    	// When called on the UI thread this runs at once. When called from another thread, such as
    	// the GL thread, SDK setup happens later on the UI thread, and a load called right
    	// afterwards may reach the SDK first.
    	_activity.runOnUiThread(new Runnable() {
    		@Override
            public void run() {
    			//1.初始化sdk
		    	TTAdSdk.init(_activity, new TTAdConfig.Builder()
		                .appId(appId)   //配置你的appid,appId为字符串类型参数
		                .appName(appName)   //该参数作为穿山甲后台标记
		                .allowShowNotify(true)//是否允许sdk展示通知栏提示，默认展示
		                .debug(debug)// 测试阶段打开，可以通过日志排查问题，上线时去除该调用，默认关闭
		                .supportMultiProcess(false) //是否支持多进程
		                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
		                .allowShowPageWhenScreenLock(true) //允许在锁屏界面展示广告
		                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G) //允许直接下载的网络状态集合，穿山甲sdk默认在wifi情况下直接下载apk，其他网络环境提示用户。
		                .build());
		    	// Runs after TTAdSdk.init in the same Runnable, so the ad manager it calls has
		    	// already been configured with the appId and options above.
		    	TTAdSdk.getAdManager().requestPermissionIfNecessary(_activity);
            }
    	});
    }
    
    
    /**
     * Called at the start of each load method, so the loader is created at the first ad request
     * rather than at init. Once the field is set, later calls return without doing anything.
     */
    private static void loadAdLazyInit(String codeId) {
    	if(null == _mTTAdNative) {
    		//2.创建TTAdNative对象
            _mTTAdNative = TTAdSdk.getAdManager().createAdNative(_activity);
    	}
    }
    
    //加载全屏(插屏)广告调用接口
    public static void loadFullScreenVideoAd(String codeId) {
    	loadAdLazyInit(codeId);
    	
    	// Requests one full-screen video with a 500x500 dp express size and a 1280x720 image size.
    	// Results arrive only through the listener below, never as a return value.
    	Log.d(TAG, "全屏广告开始加载");
    	
        //4.创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1280,720) //这个参数设置即可，不影响模板广告的size
                .setSupportDeepLink(true)
                .build();

        //5.请求广告，对请求回调的广告作渲染处理
        _mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A failed load is reported as loadAdError with type 2 and the SDK's code and message.
            // _mTTFullScreenVideoAd keeps whatever it held before.
            @Override
            public void onError(final int code, final String message) {
            	Log.d(TAG, "全屏广告请求失败: " + message);
            	// Each SDK callback is moved to the GL thread before any native method is called,
            	// so native code always receives events on that thread.
            	_activity.runOnGLThread(new Runnable() {
            		@Override
		    		public void run(){
		    			loadAdError(2,code,message);   
		    		}
            	});
                
            }

            // Stores the ad and attaches its listeners. Type 2 never sends loadAdFinish; the
            // native side learns the ad is ready only from loadAdFinishAndVideoCached(2) in
            // onFullScreenVideoCached.
            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
            	Log.d(TAG, "全屏广告 loaded");
            	// Replaces any earlier ad that was loaded but not yet shown; the older object is
            	// dropped with no other call.
            	_mTTFullScreenVideoAd = ad;
                // Each of these five interaction events is logged and posted to the GL thread with
                // type 2. The full-screen path forwards no reward or video-error events.
                _mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    	Log.d(TAG, "全屏广告的展示回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			// Both video ad kinds pass 0 as the second argument. Only banners
				    			// forward the SDK's own interaction type here.
				    			interactionAdShow(2,0);   
				    		}
                    	});
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    	Log.d(TAG, "全屏广告的下载bar点击回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			interactionAdVideoBarClick(2);   
				    		}
                    	});
                    }

                    @Override
                    public void onAdClose() {
                    	Log.d(TAG, "全屏广告的关闭回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			Log.d(TAG, "全屏广告的关闭回调1");
				    			// The two log lines bracket the native close call, marking when it
				    			// starts and returns on the GL thread.
				    			interactionAdClose(2);
				    			Log.d(TAG, "全屏广告的关闭回调2");
				    		}
                    	});
                        
                    }

                    @Override
                    public void onVideoComplete() {
                    	Log.d(TAG, "全屏广告的播放完毕回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			interactionAdVideoComplete(2);   
				    		}
                    	});
                        
                    }

                    @Override
                    public void onSkippedVideo() {
                    	Log.d(TAG, "全屏广告的播放跳过");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			interactionAdVideoSkipped(2);
				    		}
                    	});
                        
                    }
                });
                // Each download event is logged and then forwarded with type 2, carrying the byte
                // counts and names exactly as the SDK gave them.
                _mTTFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			appDownloadIdle(2);   
				    		}
                    	});
                    }

                    @Override
                    public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {
                    	// Builds the log text only. For totalBytes 2048, currBytes 512, fileName
                    	// a.apk and appName A it reads "totalBytes:2048 currBytes:512
                    	// fileName:a.apk appName:A".
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "全屏广告: 下载中，点击下载区域暂停: " + extValue);
                    	
                    	// The raw values, not extValue, are passed to native code. The parameters
                    	// are final so the Runnable can capture them.
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadActive(2, totalBytes, currBytes, fileName, appName);   
							}
						});
                    	
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "全屏广告: 下载暂停，点击下载区域继续: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							// These parameters are not declared final but are never
    							// reassigned, so the Runnable captures them as effectively final.
    							appDownloadPaused(2, totalBytes, currBytes, fileName, appName);   
    						}
    					});
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "全屏广告: 下载失败，点击下载区域重新下载: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							appDownloadFailed(2, totalBytes, currBytes, fileName, appName);   
    						}
    					});
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes) 
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "全屏广告: 下载完成，点击下载区域重新下载: " + extValue);
                        
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadFinished(2, totalBytes, fileName, appName);   
							}
						});
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    	String extValue = new StringBuilder()
                		.append("fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "全屏广告: 安装完成，点击下载区域打开: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadInstalled(2, fileName, appName);   
							}
						});
                    }
                });
            }

            // Fires after the video has been cached locally. It is the full-screen ad's only ready
            // signal to the native side.
            @Override
            public void onFullScreenVideoCached() {
            	Log.d(TAG, "全屏广告 video cached");
            	_activity.runOnGLThread(new Runnable() {
            		@Override
            		public void run(){
            			loadAdFinishAndVideoCached(2);   
            		}
            	});
            }
        });
    }
    
    //加载激励广告
    public static void loadRewardVideoAd(final String codeId,final String userId,final String mediaExtra) {
    	// Uses the same shared loader as the other two ad kinds, so the first load of any kind
    	// creates it.
    	loadAdLazyInit(codeId);
        
    	Log.d(TAG, "激励广告开始加载");
    	
        // The user ID and media extra strings go into the slot unchanged. The slot also requests
        // horizontal orientation and a 500x500 dp express size, which the comment notes only needs
        // to be positive.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setUserID(userId)
                .setMediaExtra(mediaExtra)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1280,720)
                .setOrientation(TTAdConstant.HORIZONTAL)
                .build();
        //step5:请求广告
        _mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Same failure path as the full-screen ad, but with type 1. code and message are
            // captured as effectively final.
            @Override
            public void onError(int code, String message) {
            	Log.d(TAG, "激励广告请求失败" + message);
            	_activity.runOnGLThread(new Runnable() {
            		@Override
		    		public void run(){
		    			loadAdError(1,code,message);   
		    		}
            	});
                
            }

            //视频广告加载后的广告资源列表
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
            	Log.d(TAG, "激励广告素材加载完毕,视频广告的素材加载完毕");
            	// Replaces any earlier unshown rewarded ad. showRewardVideoAd later reads this
            	// field and clears it.
            	_mTTRewardVideoAd = ad;
                // Every callback except onSkippedVideo is forwarded with type 1. A skip is only
                // logged, so the native side gets no skip event for rewarded ads.
                _mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    	Log.d(TAG, "激励广告的展示回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			interactionAdShow(1,0);   
				    		}
                    	});
                        
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    	Log.d(TAG, "激励广告的下载bar点击回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			interactionAdVideoBarClick(1);   
				    		}
                    	});
                    }

                    @Override
                    public void onAdClose() {
                    	Log.d(TAG, "激励广告的关闭回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
				    			interactionAdClose(1);   
				    		}
                    	});
                        
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    	Log.d(TAG, "激励广告的播放完毕回调");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			interactionAdVideoComplete(1);
				    		}
                    	});
                    }
                    // Playback errors are forwarded only for rewarded ads; the full-screen
                    // listener does not override this callback.
                    @Override
                    public void onVideoError() {
                    	Log.d(TAG, "激励广告的播放错误");
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			interactionAdVideoError(1);
				    		}
                    	});
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(final boolean rewardVerify, final int rewardAmount, final String rewardName,final int errorCode,final String errorMsg) {
                    	// The five reward values are logged together and then forwarded unchanged,
                    	// so any decision based on rewardVerify is left to the native side.
                    	String extValue = new StringBuilder()
                    		.append("verify:").append(rewardVerify)                
                    		.append(" amount:").append(rewardAmount)
                    		.append(" name:").append(rewardName)
                    		.append(" errorCode:").append(errorCode)
                    		.append(" errorMsg:").append(errorMsg).toString();
                    	
                    	Log.d(TAG, "激励广告的播完验证奖励有效性回调，参数分别为是否有效，奖励数量，奖励名称，错误码，错误信息: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			interactionAdRewardVerify(1, rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);   
				    		}
                    	});
                    	
                    }

                    @Override
                    public void onSkippedVideo() {
                    	Log.d(TAG, "激励广告的播放跳过");
                    }
                });
                //下载回调
                _mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // The download listener forwards the same events as the full-screen one, but
                    // with type 1.
                    @Override
                    public void onIdle() {
                    	_activity.runOnGLThread(new Runnable() {
                    		@Override
				    		public void run(){
                    			appDownloadIdle(1);
				    		}
                    	});
                    }

                    //apk下载进度totalBytes与currBytes，已下载apk的文件名fileName与应用名称appName
                    @Override
                    public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {
                    	
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "激励广告: 下载中，点击下载区域暂停: " + extValue);
                    	
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadActive(1, totalBytes, currBytes, fileName, appName);   
							}
						});

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    	
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	
                    	Log.d(TAG, "激励广告: 下载暂停，点击下载区域继续: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							appDownloadPaused(1, totalBytes, currBytes, fileName, appName);   
    						}
    					});

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    	
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes)                
                		.append(" currBytes:").append(currBytes)
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	
                    	Log.d(TAG, "激励广告: 下载失败，点击下载区域重新下载: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
    						
    						@Override
    						public void run() {
    							appDownloadFailed(1, totalBytes, currBytes, fileName, appName);   
    						}
    					});

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    	
                    	String extValue = new StringBuilder()
                		.append("totalBytes:").append(totalBytes) 
                		.append(" fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "激励广告: 下载完成，点击下载区域重新下载: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadFinished(1, totalBytes, fileName, appName);   
							}
						});

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    	
                    	String extValue = new StringBuilder()
                		.append("fileName:").append(fileName)
                		.append(" appName:").append(appName).toString();
                    	
                    	Log.d(TAG, "激励广告: 安装完成，点击下载区域打开: " + extValue);
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								appDownloadInstalled(1, fileName, appName);   
							}
						});
                    }
                });
            }

            // Rewarded ads also never send loadAdFinish. This cache callback, sent as
            // loadAdFinishAndVideoCached(1), is their ready signal.
            @Override
            public void onRewardVideoCached() {
            	Log.d(TAG, "激励广告请求广告加载后,视频资源缓存到本地的回调");
            	_activity.runOnGLThread(new Runnable() {
            		@Override
            		public void run(){
            			loadAdFinishAndVideoCached(1);
            		}
            	});
                
            }
        });     
    }
    
    //加载横幅广告
    public static void loadBannerExpressAd(final String codeId,int adCount,final float width,final float height) {
    	// adCount is passed to the SDK. width and height set the express size in dp. The image
    	// size uses the truncated height for both sides, so 320 by 50.9 requests a 50x50 image.
    	loadAdLazyInit(codeId);
        
    	Log.d(TAG, "banner广告开始加载");
    	
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize((int)height,(int)height)
                .setSupportDeepLink(true)
                .build();
        //step5:请求广告
        _mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
            	Log.d(TAG, "广告banner加载出现错误" + message);
            	// On error the container is emptied, so no earlier banner view stays in it.
            	_mExpressContainer.removeAllViews();
            	_activity.runOnGLThread(new Runnable() {
            		@Override
		    		public void run(){
		    			loadAdError(3,code,message);   
		    		}
            	});
                
                
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            	 // A null or empty list returns without any native call, so neither loadAdFinish
            	 // nor loadAdError is sent in that case.
            	 if (ads == null || ads.size() == 0){
            		 return;
                 }
            	 // Only the first ad is kept even when adCount asked for more. It replaces
            	 // _mTTNativeExpressAd after the old one is destroyed.
            	 if (_mTTNativeExpressAd != null) {
            		 _mTTNativeExpressAd.destroy();
            	 }
            	 _mTTNativeExpressAd = ads.get(0);
            	 // Interaction events are forwarded with type 3 and the SDK's interaction type as
            	 // the second argument.
            	 _mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            		 @Override
                     public void onAdClicked(View view, final int type) {
            			 Log.d(TAG, "广告Banner被点击");
            			 _activity.runOnGLThread(new Runnable() {
                     		@Override
				    		public void run(){
                     			interactionAdClicked(3,type);
				    		}
                     	});
                         
                     }

                     @Override
                     public void onAdShow(View view, final int type) {
                    	 Log.d(TAG, "广告Banner展示成功");
                    	 
                    	 _activity.runOnGLThread(new Runnable() {
                      		@Override
 				    		public void run(){
                      			interactionAdShow(3,type);
 				    		}
                      	});
                     }

                     // The container is not touched on a render failure; only the message and code
                     // are forwarded with type 3.
                     @Override
                     public void onRenderFail(View view, String msg, final int code) {
                    	 Log.d(TAG, "广告Banner渲染失败");
                    	 _activity.runOnGLThread(new Runnable() {
                       		@Override
  				    		public void run(){
                       			interactionAdRenderFail(3, msg, code);
  				    		}
                       	});
                     }

                     // These width and height are the rendered size reported by the SDK, and they
                     // shadow the outer method's parameters of the same name.
                     @Override
                     public void onRenderSuccess(View view,final float width, final float height) {
                    	 Log.d(TAG, "广告Banner渲染成功");
                    	 // Each successful render replaces the container's views with this one, and the
                    	 // container's visibility is not changed here. showBannerExpressAd must
                    	 // still be called to make it visible.
                    	 _mExpressContainer.removeAllViews();
                    	 _mExpressContainer.addView(view);
                    	 _activity.runOnGLThread(new Runnable() {
                        		@Override
   				    		public void run(){
                        			interactionAdRenderSuccess(3, width, height);
   				    		}
                        	});
                    	 
                     }
                 });
            	 // Download events are forwarded only for download banners. Banners
            	 // of other interaction types get no download listener, so no appDownload* calls
            	 // with type 3.
            	 if(_mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            		//设置下载监听
            		 _mTTNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                         // Banner download events carry type 3. Unlike the video listeners, onIdle
                         // is also logged here.
                         @Override
                         public void onIdle() {
                        	 Log.d(TAG, "Banner：点击开始下载");
                        	 _activity.runOnGLThread(new Runnable() {
                        		 
                        		 @Override
                        		 public void run() {
                        			 appDownloadIdle(3);
                        		 }
                        	 });
                         }

                         @Override
                         public void onDownloadActive(final long totalBytes, final long currBytes, final String fileName, final String appName) {
                         	// The banner log strings put no space before currBytes, so 2048 and
                         	// 512 print as "totalBytes:2048currBytes:512" followed by the names.
                         	String extValue = new StringBuilder()
                     		.append("totalBytes:").append(totalBytes)                
                     		.append("currBytes:").append(currBytes)
                     		.append(" fileName:").append(fileName)
                     		.append(" appName:").append(appName).toString();
                         	
                         	
                         	Log.d(TAG, "Banner：下载中: " + extValue);
                         	_activity.runOnGLThread(new Runnable() {
    							
    							@Override
    							public void run() {
    								appDownloadActive(3, totalBytes, currBytes, fileName, appName);   
    							}
    						});

                        	
                         }

                         @Override
                         public void onDownloadPaused(final long totalBytes, final long currBytes, final String fileName, final String appName) {
                        	 String extValue = new StringBuilder()
                     		.append("totalBytes:").append(totalBytes)                
                     		.append("currBytes:").append(currBytes)
                     		.append(" fileName:").append(fileName)
                     		.append(" appName:").append(appName).toString();
                         	
                             Log.d(TAG, "Banner：下载暂停，点击继续: " + extValue);
                             _activity.runOnGLThread(new Runnable() {
     							
     							@Override
     							public void run() {
     								appDownloadPaused(3, totalBytes, currBytes, fileName, appName);   
     							}
     						});

                         }

                         @Override
                         public void onDownloadFailed(final long totalBytes, final long currBytes, final String fileName, final String appName) {
                        	 String extValue = new StringBuilder()
                     		.append("totalBytes:").append(totalBytes)                
                     		.append("currBytes:").append(currBytes)
                     		.append(" fileName:").append(fileName)
                     		.append(" appName:").append(appName).toString();
                         	
                             Log.d(TAG, "Banner：下载失败，点击重新下载: " + extValue);
                             _activity.runOnGLThread(new Runnable() {
     							
     							@Override
     							public void run() {
     								appDownloadFailed(3, totalBytes, currBytes, fileName, appName);   
     							}
     						});

                         }

                         @Override
                         public void onDownloadFinished(final long totalBytes,final String fileName,final String appName) {
                        	 String extValue = new StringBuilder()
                     		.append("totalBytes:").append(totalBytes) 
                     		.append(" fileName:").append(fileName)
                      		.append(" appName:").append(appName).toString();
                         	
                             Log.d(TAG, "Banner：点击安装: " + extValue);
                             _activity.runOnGLThread(new Runnable() {
 								
 								@Override
 								public void run() {
 									appDownloadFinished(3, totalBytes, fileName, appName);   
 								}
 							});

                         }

                         @Override
                         public void onInstalled(final String fileName,final String appName) {
                        	 String extValue = new StringBuilder()
                      		.append(" fileName:").append(fileName)
                       		.append(" appName:").append(appName).toString();
                          	
                             Log.d(TAG, "Banner：安装完成，点击图片打开: " + extValue);
                             _activity.runOnGLThread(new Runnable() {
                  				
                  				@Override
                  				public void run() {
                  					appDownloadInstalled(3, fileName, appName);   
                  				}
                  			});

                         }});
            	 }
            	 
            	// render is posted to the UI thread after all listeners are attached, so its
            	// result reaches the listeners set above. The null check skips rendering if the
            	// field has been cleared by then.
            	_activity.runOnUiThread(new Runnable() {
            		@Override
            		public void run(){
    					if (_mTTNativeExpressAd != null) {
    						_mTTNativeExpressAd.render();
    					}
            		}
            	 });

                // loadAdFinish(3) is posted without waiting for render, so it can reach native
                // code before interactionAdRenderSuccess or interactionAdRenderFail. The view
                // enters the container only on render success.
                _activity.runOnGLThread(new Runnable() {
            		@Override
		    		public void run(){
		    			loadAdFinish(3);   
		    		}
            	});
            	
            }
            
        });     
    }
    
    /**
     * Hides the container and destroys the current banner on the UI thread. The rendered view
     * stays inside the hidden container until the next render success or load error empties it.
     */
    public static void closeBannerExpressAd() {
		_activity.runOnUiThread(new Runnable() {
            public void run() {
            	_mExpressContainer.setVisibility(View.GONE);
            	// Clearing the field makes the load callback's null check skip a second destroy,
            	// and makes the render Runnable skip this ad.
            	if(null != _mTTNativeExpressAd) {
    				_mTTNativeExpressAd.destroy();
    				_mTTNativeExpressAd = null;
            	}
            }
        });
	}
    
    /**
     * Only changes visibility. It shows whatever view the container holds, which is the one placed
     * by the last successful render.
     */
    public static void showBannerExpressAd() {
    	_activity.runOnUiThread(new Runnable() {
            public void run() {
            	_mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
	}
    
    //播放全屏(插屏)广告
    public static void showFullScreenVideoAd(){
    	
    	// Does nothing if no full-screen ad is loaded or the loaded one was already shown, and no
    	// native callback reports that case.
    	_activity.runOnUiThread(new Runnable() {
            public void run() {
            	if (null != _mTTFullScreenVideoAd) {
    				// The ad is shown with the custom-scene constant and the scene label
    				// "scenes_test".
    				_mTTFullScreenVideoAd.showFullScreenVideoAd(_activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    				// Clearing the field makes each loaded ad play at most once. The listeners
    				// attached at load still deliver its show, close and skip events.
    				_mTTFullScreenVideoAd = null;
    				Log.d(TAG, "全屏广告_mttFullScreenVideoAd不为空，开始播放");
    			} 
            }
        });
    	
    }
    
    //播放激励广告
    public static void showRewardVideoAd(){
    	
    	// Same one-shot rule as the full-screen ad: after showing, the field is cleared, and a new
    	// loadRewardVideoAd is needed before the next show.
    	_activity.runOnUiThread(new Runnable() {
            public void run() {
            	if (null != _mTTRewardVideoAd) {
    				_mTTRewardVideoAd.showRewardVideoAd(_activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    				_mTTRewardVideoAd = null;
    				Log.d(TAG, "激励广告_mttRewardVideoAd不为空，开始播放");
    			}
            }
        });
    	
    }
    
    //load
    public static native void loadAdFinish(int type);
    /**
     * These native methods are bound through JNI. Each takes the type code first (1 rewarded, 2
     * full-screen, 3 banner) and is called only from Runnables posted with runOnGLThread. This one
     * is sent from each onError handler with the SDK's code and message.
     */
    public static native void loadAdError(int type,int code,String err);
    
    //fullVideo
    public static native void loadAdFinishAndVideoCached(int type);
    /**
     * iType is 0 for both video ads, and for banners it is the interaction type passed in by the
     * SDK.
     */
    public static native void interactionAdShow(int type,int iType);
    public static native void interactionAdClose(int type);
    public static native void interactionAdVideoComplete(int type);
    public static native void interactionAdVideoSkipped(int type);
    /**
     * Sent when the download bar of a full-screen or rewarded video is clicked; banners report
     * clicks through interactionAdClicked instead.
     */
    public static native void interactionAdVideoBarClick(int type);
    
    //rewardVideo
    public static native void interactionAdRewardVerify(
    		int type,
    		boolean rewardVerify,int amount, 
    		String rewardName,
    		int errorCode,
    		String errorMsg);
  
    /**
     * Sent only for rewarded ads, from onVideoError.
     */
    public static native void interactionAdVideoError(int type); 
    
    //banner
    public static native void interactionAdClicked(int type,int iType);
    /**
     * Sent only for banners, with the failure message and code the SDK supplied.
     */
    public static native void interactionAdRenderFail(int type,String msg,int code); 
    /**
     * Carries the rendered size reported by the SDK, not the size requested in
     * loadBannerExpressAd.
     */
    public static native void interactionAdRenderSuccess(int type,float width, float height);
    
    //download
    public static native void appDownloadIdle(int type);
    /**
     * The download methods match TTAppDownloadListener's callbacks one to one, passing the byte
     * counts and names unchanged. For banners they are sent only when the ad's interaction type is
     * download.
     */
    public static native void appDownloadActive(int type,long totalBytes, long currBytes, String fileName, String appName);
    public static native void appDownloadPaused(int type,long totalBytes, long currBytes, String fileName, String appName);
    public static native void appDownloadFailed(int type,long totalBytes, long currBytes, String fileName, String appName);
    public static native void appDownloadFinished(int type,long totalBytes, String fileName, String appName);
    /**
     * Sent after the promoted app is installed; only fileName and appName are forwarded at this
     * stage.
     */
    public static native void appDownloadInstalled(int type,String fileName, String appName);
    
}
