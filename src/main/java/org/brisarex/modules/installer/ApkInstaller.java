/*
 * Bridges native code to downloading and installing an APK. download lazily builds one
 * DownloadUtils on the stored activity and enqueues the file. checkDownloadStatus polls that
 * download and reports through the native downloadCallback. install opens a package-install view
 * intent for a local path. init must come first, because install and the first download both use
 * the stored activity.
 */
package org.brisarex.modules.installer;

import android.content.Intent;
import android.util.Log;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;

public class ApkInstaller {
    public static AppActivity _activity;
    private static DownloadUtils downloadUtilsIns;
    static final String TAG = "ApkInstaller";

    /**
     * Implemented natively and called by DownloadUtils on the GL thread with the status code,
     * bytes so far, total bytes and file path, which is empty unless the status is successful.
     */
    public static native void downloadCallback(int nStatus, int nIndex, int nTotal, String filePath);

    public static void init(AppActivity activity) {
        _activity = activity;
    }

    public static void install(String apkPath) {
        if (apkPath != null && !apkPath.equals("")) {
            apkPath = apkPath.replace("file:/", "");
            File file = new File(apkPath);

            Log.i(TAG, "install: " + file);

            // 通过Intent安装APK文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            FileProvider8.setIntentDataAndType(_activity, intent, "application/vnd.android.package-archive", file, true);
            _activity.startActivity(intent);
        }
        else 
        {
        	Log.i(TAG, "install failed, apkPath is nil!");
        }
    }

    private static void remove(String apkPath) {
    	
        if (apkPath != null && !apkPath.equals("")) {
            apkPath = apkPath.replace("file:/", "");
            File file = new File(apkPath);

            if (file.exists() && file.isFile()) {
                file.delete();
                return;
            }
            Log.i(TAG, "remove failed: file not exist");
        }
    }
    
    public static void checkDownloadStatus() {
    	// Before the first download there is nothing to query, so it only logs and no callback
    	// fires.
    	if (downloadUtilsIns == null) {
    		Log.i(TAG, "checkDownloadStatus failed: downloadUtilsIns is null!");
    		return;
    	}
    	downloadUtilsIns.checkDownloadStatus();
    }

    /**
     * Because one instance is reused, each new download replaces the id that checkDownloadStatus
     * reports on.
     */
    public static void download(String apkUrl, String apkName, String title, String description, boolean listenComplete) {
        if (downloadUtilsIns == null) {
            downloadUtilsIns = new DownloadUtils(_activity);
        }
        downloadUtilsIns.downloadAPK(apkUrl, apkName, title, description, listenComplete);

    }
}
