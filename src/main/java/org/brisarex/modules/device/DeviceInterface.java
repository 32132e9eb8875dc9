/*
 * Reads the app's package name, version code and version name through AppActivity's static
 * context. Each getter returns an empty string when the lookup throws; init only stores the
 * activity, which these getters do not read.
 */
package org.brisarex.modules.device;

import org.cocos2dx.javascript.AppActivity;

public class DeviceInterface {
	public static AppActivity _activity = null;
	public static void init(AppActivity activity)
	{
		_activity = activity;
	}
	public static String getPackageName()
	{
		try
		{
		     return AppActivity.getContext().getPackageName();
		}
		catch(Exception e)
		{
			
		}
		return "";
	}
	public static String getVersionCode()
	{
		try 
		{
			// versionCode is an int, so it is turned into text to keep all three getters returning
			// strings.
			return  String.valueOf(AppActivity.getContext().getPackageManager().getPackageInfo(AppActivity.getContext().getPackageName(), 0).versionCode);
		}
		catch(Exception e)
		{
			
		}
		return "";
	}
	public static String getVersionName()
	{
		try
		{
			return  AppActivity.getContext().getPackageManager().getPackageInfo(AppActivity.getContext().getPackageName(), 0).versionName;
		}
		catch(Exception e)
		{
			
		}
		return "";
	}
}
