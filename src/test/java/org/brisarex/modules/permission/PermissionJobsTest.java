/*
 * Robolectric tests for the static PermissionTransition bridge. They check its results through the
 * shadow application's grants, the shadow activity's permission requests and started activities,
 * and ShadowAlertDialog. Setup registers the three permissions as dangerous so that the
 * all-permissions check counts them.
 */
package org.brisarex.modules.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {
    /**
     * Short names for the three permissions that setup registers and the tests grant or deny.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private AppActivity activity;
    private ShadowApplication app;

    @Before
    public void start() {
        activity = Game.start();
        app = shadowOf(activity.getApplication());
        // The device's framework defines these as dangerous; Robolectric's package manager does not.
        for (String name : new String[]{PHONE, LOCATION, STORAGE}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(activity.getPackageManager()).addPermissionInfo(info);
        }
    }

    @Test
    public void grantedPermissionsAreReportedOneByOneAndAllTogether() {
        // All three granted gives 1; denying location drops the result to 0; denying phone as well
        // gives PERMISSION_NO_READ_PHONE_STATE, which wins over 0.
        app.grantPermissions(PHONE, LOCATION, STORAGE);
        assertTrue(PermissionTransition.hasPermission(PHONE));
        assertEquals(1, PermissionTransition.hasAllPermissions());
        app.denyPermissions(LOCATION);
        assertFalse(PermissionTransition.hasPermission(LOCATION));
        assertEquals(0, PermissionTransition.hasAllPermissions());
        app.denyPermissions(PHONE);
        assertEquals(PermissionTransition.PERMISSION_NO_READ_PHONE_STATE, PermissionTransition.hasAllPermissions());
    }

    @Test
    public void sendPermissionRequestsIt() {
        // A single request carries the module's request code and only the named permission.
        PermissionTransition.sendPermission(PHONE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionTransition.MY_PERMISSIONS_REQUEST, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
    }

    @Test
    public void settingsPagesOpen() {
        // jumpToSpecifiedpage starts an Intent with exactly the given action.
        PermissionTransition.jumpToSpecifiedpage(Settings.ACTION_WIFI_SETTINGS);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The prompt shows the given description; its OK button opens the application details
        // settings for the package as a package: URI.
        PermissionTransition.jumpToDetailspage("com.geekcloud.human", "Please allow", "Exit", "The game needs it");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow", shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.geekcloud.human", details.getDataString());

        // Cancel on a fresh prompt brings up the exit dialog with the given title and content; the
        // activity only starts finishing when that dialog's OK is pressed.
        PermissionTransition.jumpToDetailspage("com.geekcloud.human", "Please allow", "Exit", "The game needs it");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(exit).getTitle());
        assertEquals("The game needs it", shadowOf(exit).getMessage());
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(activity.isFinishing());
    }
}
