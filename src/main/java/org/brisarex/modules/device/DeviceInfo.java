/*
 * Keeps the latest battery charge as a whole percentage in a static field. startListen registers a
 * battery-changed receiver on the Cocos2d-x activity, that receiver rewrites the field on each
 * broadcast, and deleListen removes it. getPower only reads the field, so it returns 0 until the
 * first broadcast arrives.
 */
package org.brisarex.modules.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {
    public static BatteryBroadcastReceiver _powerlisten;
    static int _power;
    public static int  getPower()
    {
    	return _power;
    }
    public static void startListen()
    {
    	if(_powerlisten==null)
    	{
    		_powerlisten=new DeviceInfo.BatteryBroadcastReceiver();
    		Cocos2dxHelper.getActivity().registerReceiver(_powerlisten, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    	}
    }
    public static void deleListen()
    {
    	if(_powerlisten!=null)
    	{
    		Cocos2dxHelper.getActivity().unregisterReceiver(_powerlisten);
    		_powerlisten=null;
    	}
    }
    public static class BatteryBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int currLevel = intent.getIntExtra("level", 0);//获得当前电量
				int total = intent.getIntExtra("scale", 100);//获得手机总电量
				// Multiplying before dividing keeps integer division from dropping the fraction
				// too early, e.g. level 45 with scale 50 gives 4500/50 = 90.
				_power=currLevel*100/total;
			}
		}
	}
}
