/*
 * Permission helpers bound to one Activity: they check one permission or every dangerous manifest
 * permission, request one at runtime, and open settings pages. For a permission the user must
 * grant by hand, jumpToDetailspage shows a prompt that leads either to the app's details screen
 * or, on refusal, to a second dialog whose only button finishes the activity. Neither dialog can
 * be dismissed without a choice.
 */
package org.brisarex.modules.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    private Activity _activity;

    public PermissionChecker(Activity activity) {
        _activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(_activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //清单里申请的危险权限都已授予返回1，缺少READ_PHONE_STATE返回PERMISSION_NO_READ_PHONE_STATE，缺少其他返回0
    public int hasAllPermissions() {
        // The result starts at 1 and drops to 0 on the first missing dangerous permission, but the
        // loop keeps going so that a missing READ_PHONE_STATE later in the list still wins; e.g.
        // location missing, then phone missing, returns PERMISSION_NO_READ_PHONE_STATE.
        int result = 1;
        PackageManager pm = _activity.getPackageManager();
        try {
            String[] permissions = pm.getPackageInfo(_activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // An app that requests no permissions has nothing missing, so it counts as all
            // granted.
            if (permissions == null) {
                return result;
            }
            for (String permission : permissions) {
                if (isDangerous(pm, permission) && !hasPermission(permission)) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        return PermissionTransition.PERMISSION_NO_READ_PHONE_STATE;
                    }
                    result = 0;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, nothing can be confirmed, so the result is 0.
            return 0;
        }
        return result;
    }

    /**
     * Masking with PROTECTION_MASK_BASE drops extra flag bits so that only the base level is
     * compared; a permission the package manager does not know counts as not dangerous and is
     * skipped.
     */
    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            return (pm.getPermissionInfo(permission, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void sendPermission(String permission) {
        // Always asks for a single permission under MY_PERMISSIONS_REQUEST, so the result callback
        // gets that code with a one-element array.
        ActivityCompat.requestPermissions(_activity, new String[]{permission}, PermissionTransition.MY_PERMISSIONS_REQUEST);
    }

    //打开指定action的设置页面
    public void jumpToSpecifiedpage(String action) {
        _activity.startActivity(new Intent(action));
    }

    //提示后跳到应用详情页，拒绝则提示并退出
    public void jumpToDetailspage(final String packageName, final String promptDescription, final String exitTitle, final String exitContent) {
        // Posted with runOnUiThread so it can be called from any thread; setCancelable(false)
        // forces the user to pick OK or cancel.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(_activity)
                        .setMessage(promptDescription)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + packageName));
                                _activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showExitDialog(exitTitle, exitContent);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The last step after a refusal: the dialog cannot be cancelled, and its only button finishes
     * the activity.
     */
    private void showExitDialog(String exitTitle, String exitContent) {
        new AlertDialog.Builder(_activity)
                .setTitle(exitTitle)
                .setMessage(exitContent)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _activity.finish();
                    }
                })
                .show();
    }
}
