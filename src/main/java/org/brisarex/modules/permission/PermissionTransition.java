/*
 * Static bridge that passes permission checks, permission requests and settings-page jumps to one
 * shared PermissionChecker built from the app activity. init must run first: every other method
 * dereferences _permission, which stays null until init assigns it, so an earlier call throws
 * NullPointerException.
 */
package org.brisarex.modules.permission;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class PermissionTransition {
    private Activity _currentActivity=null;

    public static AppActivity _context = null;
    public static PermissionChecker _permission = null;

    public static final int MY_PERMISSIONS_REQUEST = 100;
    public static final int PERMISSION_NO_READ_PHONE_STATE = -10;

    public static boolean hasPermission(String permission){
        // The checker is asked twice, once for this log and once for the returned value, so the
        // logged and returned results come from separate calls.
        Log.i("hasPermission","result : "+_permission.hasPermission(permission));
        return _permission.hasPermission(permission);
    }

    public static int hasAllPermissions(){
        return _permission.hasAllPermissions();
    }

    public static void sendPermission(String permission){
        _permission.sendPermission(permission);
    }

    public static void jumpToSpecifiedpage(String action){
        _permission.jumpToSpecifiedpage(action);
    }

    public static void jumpToDetailspage(String packageName,String promptDescription,String exitTitle,String exitContent){
        _permission.jumpToDetailspage(packageName,promptDescription,exitTitle,exitContent);
    }

    public static void init(AppActivity activity) {
        _context=activity;
        _permission = new PermissionChecker(_context);
    }

}
