/*
 * Tracks the connection type and the signal strength, and pushes one strength value to native code
 * through netWordkChange. startListen, which needs init to have stored the activity first,
 * registers a signal-strength listener on the UI thread and a connectivity/Wi-Fi broadcast
 * receiver. Both paths end in getNetWorkInfo, which chooses Wi-Fi RSSI, the stored cellular value
 * or 0 depending on which networks are connected, then posts the native call to the GL thread.
 * mGsmSignalStrength is shared state: the phone listener writes cellular dBm, the Wi-Fi branches
 * overwrite it with RSSI, and getNetworkStrength reads it. getNetType and getNetCarrieroperator
 * are separate one-shot queries.
 */
package org.brisarex.modules.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class NetworkCheck {

	private static AppActivity _currentContext;
	private static final String TAG = "NETWORKCHECK";
	/**
	 * Passed as the type argument of getNetWorkInfo to mark whether the broadcast receiver or the
	 * signal listener triggered the update.
	 */
	public static final int NETTYPECHANGE = 1;
	public static final int STRENGTHCHANGE = 0;
	// 没网络
	public static final int NET_TYPE_UNKNOWN = 0;
	// wifi网络
	public static final int NET_TYPE_WIFI = 2;
	// 手机网络
	public static final int NET_TYPE_MOBILE = 1;
	
	/**
	 * Created lazily in startListen, and read by PhoneListener to list the cells, so signal
	 * callbacks depend on startListen having set it.
	 */
	public static TelephonyManager mTelephonyManager; // 电话管理者对象

	/**
	 * A non-null value means the signal listener is active: startListen creates it once and
	 * cancelListen clears it.
	 */
	public static PhoneListener mListener; // 电话状态监听器对象
	
	public static NetWorkStateReceiver mNetWorkBroadCastReceiver;
	
	/**
	 * Holds cellular dBm or Wi-Fi RSSI, depending on which path wrote it last.
	 */
	public static float mGsmSignalStrength; // 手机信号强度
	/**
	 * Must run before startListen and getNetCarrieroperator, which dereference the stored activity
	 * and otherwise fall into their catch blocks.
	 */
	public static void init(AppActivity currentContext) {
		NetworkCheck._currentContext = currentContext;
	}

	
	 /**
	  * Maps the active network to "WIFI", "2G", "3G" or "4G". It returns "NA" when no network is
	  * active or available, and "Unknown" for unlisted mobile subtypes or on any exception.
	  */
	 public static String getNetType() { 
		 Log.i(TAG, "GET NETtYPE CALL");
		 try
	        {
			  	// Starting at "Unknown" means a connected network that is neither Wi-Fi nor mobile
			  	// keeps that value.
			  	String retstr = "Unknown";
			  	ConnectivityManager connManager=(ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);  
			  	NetworkInfo networkInfo=connManager.getActiveNetworkInfo();

			  	//去进行判断网络是否连接
			    if(networkInfo!=null&&networkInfo.isAvailable()){
			        if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
			            retstr = "WIFI";
			        }else  if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
			            // 当前使用2G/3G/4G网络
			        	switch(networkInfo.getSubtype()) {
			                   // Subtypes are grouped by generation, e.g. HSPA lands in the 3G
			                   // group; any subtype not listed falls to default and reads
			                   // "Unknown".
			                   case TelephonyManager.NETWORK_TYPE_1xRTT:  
			                   case TelephonyManager.NETWORK_TYPE_CDMA:
			                   case TelephonyManager.NETWORK_TYPE_EDGE:
			                   case TelephonyManager.NETWORK_TYPE_IDEN:
			                   case TelephonyManager.NETWORK_TYPE_GPRS:{
			                     retstr= "2G";
			                    }
			                    break;  
			                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
			                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
			                    case TelephonyManager.NETWORK_TYPE_HSDPA:
			                    case TelephonyManager.NETWORK_TYPE_HSUPA:
			                    case TelephonyManager.NETWORK_TYPE_HSPA:
			                    case TelephonyManager.NETWORK_TYPE_HSPAP:
			                    case TelephonyManager.NETWORK_TYPE_UMTS:
			                    case TelephonyManager.NETWORK_TYPE_EHRPD: 
			                    {
			                    	 retstr= "3G";
			                    } 
			                    break;
			                    case TelephonyManager.NETWORK_TYPE_LTE : {
			                    	retstr = "4G";
			                    } 
			                    break;
			                    default:{
			                    	retstr= "Unknown";
			                    }
			                
			              }
			        }
			    }
			    else
			    {
			    	// "NA" separates having no usable network from having a network whose kind is
			    	// not recognised.
			    	retstr = "NA";
			    }

			    return retstr;
	        }
	        catch (Exception e)
	        {
	        	Log.i(TAG, "get netType error");
	        }
		 return "Unknown";
	    } 

	/**
	 * The name comes from the telephony service and can be empty when no operator is reported;
	 * uppercase "UNKNOWN" is returned only when the lookup throws.
	 */
	public static String getNetCarrieroperator() {
		String netCarrieroperator = "";
		try {
			TelephonyManager manager = (TelephonyManager) _currentContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			netCarrieroperator = manager.getNetworkOperatorName();
		} catch (Exception e) {
			Log.i(TAG, "get NetCarrieroperator error");
			netCarrieroperator = "UNKNOWN";
		}
		return netCarrieroperator;
	}

	/**
	 * A failure at any step is caught and logged, so later steps in this method are skipped
	 * without any error reaching the caller.
	 */
	public static void startListen() {
		try {
			if (mTelephonyManager == null) {
				mTelephonyManager = (TelephonyManager) _currentContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			}
			Log.i(TAG, "mTelephonyManager init");
			if (mListener == null)
			{
				// The PhoneStateListener is constructed on the UI thread so its callbacks are
				// delivered through that thread's looper.
				_currentContext.runOnUiThread( new Runnable() { public void run() {
				  mListener = new PhoneListener();
				  Log.i(TAG, "PhoneListener init");
				  mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			    } } );
			}
			// The receiver object is kept in a static field so that cancelListen can unregister
			// the same instance.
			if (mNetWorkBroadCastReceiver == null)
				mNetWorkBroadCastReceiver = new NetWorkStateReceiver();
			Log.i(TAG, "mNetWorkBroadCastReceiver init");
			IntentFilter filter = new IntentFilter();
			// Connectivity changes and Wi-Fi state or RSSI changes all route to getNetWorkInfo, so
			// a plain Wi-Fi strength change also reaches native code.
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			filter.addAction("android.net.wifi.STATE_CHANGE");
			filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			filter.addAction("android.net.wifi.RSSI_CHANGED");
			_currentContext.registerReceiver(mNetWorkBroadCastReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "startListen error");
		}
	}

	
	/**
	 * If startListen never ran, mTelephonyManager is null, and the resulting exception is only
	 * logged. mListener is cleared so the next startListen builds a fresh listener, while the
	 * receiver object is kept and registered again.
	 */
	public static void cancelListen()
	{
		try
		{
			mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
			_currentContext.unregisterReceiver(mNetWorkBroadCastReceiver);
			mListener = null;
		}
		catch(Exception e)
		{
			Log.i(TAG, "cancelListen error");
		}
	}

	/**
	 * On each signal change it walks the registered cells and takes dBm from LTE, WCDMA or GSM.
	 * Because strength is not reset between cells, the last cell that yields a non-zero value
	 * wins.
	 */
	public static class PhoneListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			   int strength = 0;
			try {
				if (mTelephonyManager != null) {
					Log.i(TAG, "mTelephonyManager is not null");
				    List<CellInfo> infos = mTelephonyManager.getAllCellInfo();

				    // With no cell list it returns early: it neither updates the stored strength
				    // nor notifies native code.
				    if(infos==null)
				    {
				    	Log.i(TAG, "infos is null");
				    	return;
				    }
				    
				    // In case of multi cell (3G+4G), loop over all CellInfo
				    for (CellInfo info : infos) {
				        // Cells the device is not registered on, such as neighbour cells, are
				        // skipped.
				        if (!info.isRegistered()) continue;
				        if (info instanceof CellInfoLte) {
				        	// 4G
				        	strength = ((CellInfoLte) info).getCellSignalStrength().getDbm();

				            int level = ((CellInfoLte) info).getCellSignalStrength().getLevel();
				        } 
				        else if (info instanceof CellInfoWcdma) {
				        	strength = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
				            int asu = strength + 113;
				            int level = ((CellInfoWcdma) info).getCellSignalStrength().getLevel();
				            asu = asu / 2;
				        	// 3G 
				        } else if (info instanceof CellInfoGsm) {
				        	strength = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
				            int asu = strength + 113;
				            int level = ((CellInfoGsm) info).getCellSignalStrength().getLevel();
				            asu = asu / 2;
				            // 2G 
				        }
				        // A registered cell that yields 0, for instance one that is not LTE, WCDMA
				        // or GSM, falls back to the CDMA dBm carried in the callback's
				        // SignalStrength.
				        if (strength == 0)
						{
				        	super.onSignalStrengthsChanged(signalStrength);
				        	strength = signalStrength.getCdmaDbm();
				        	Log.i(TAG, "dbm is 0");
						}

				    }
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "get sim info error");
			}
			// The value is stored even after an exception, so it may be 0 or a partial result.
			// getNetWorkInfo may then replace it with Wi-Fi RSSI when Wi-Fi is connected.
			mGsmSignalStrength = strength;
			getNetWorkInfo(_currentContext.getContext(),_currentContext.getIntent(), STRENGTHCHANGE);
		}
	}

	/**
	 * The receiver ignores the broadcast's own context and intent and reads current state through
	 * the stored activity.
	 */
	public static class NetWorkStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.i(TAG, "NetWorkStateReceiver CALL BACK");
			getNetWorkInfo(_currentContext.getContext(), _currentContext.getIntent(),NETTYPECHANGE);
		}
	}
	/**
	 * Decides what to send: Wi-Fi connected gives its RSSI, e.g. -55, whether or not mobile is
	 * also up; mobile only resends the last cellular value, e.g. -95; neither sends 0 and leaves
	 * the stored value alone. The type and intent arguments do not affect the result.
	 */
	public static void getNetWorkInfo(Context context, final Intent intent, int type) {
		Log.i(TAG, "getNetWorkInfo call");
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null for a network type the device lacks; the isConnected
			// calls below would then throw, and the catch only logs, so no notification is sent.
			NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo.isConnected() && gprsInfo.isConnected() )
			{
				
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			    final int rssi = wifiInfo.getRssi();
			    Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						// The shared field is written inside the GL-thread task, so
						// getNetworkStrength called right after this post can still return the old
						// value.
						mGsmSignalStrength = rssi;
						netWordkChange(rssi);
					}
				});
			} else if (netInfo.isConnected() && !gprsInfo.isConnected() )
			{
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			    final int rssi = wifiInfo.getRssi();
			    Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						mGsmSignalStrength = rssi;
						netWordkChange(rssi);
					}
				});
			} else if (!netInfo.isConnected() && gprsInfo.isConnected() )
			{
				Cocos2dxHelper.runOnGLThread(new Runnable() {

					public void run() {
						netWordkChange(mGsmSignalStrength);
					}
				});
			}
			else
			{
				Cocos2dxHelper.runOnGLThread(new Runnable() {

					public void run() {
						netWordkChange(0);
					}
				});
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, "get net change error");
		}
	}
	//在C++中实现的接口
	public static native void netWordkChange(float strength);

	/**
	 * Returns the last stored cellular dBm or Wi-Fi RSSI, or 0 before any update has run.
	 */
	public static float getNetworkStrength() {
		return mGsmSignalStrength;
	}
}
