/*
 * Wraps DownloadManager for one tracked download. downloadAPK enqueues the file into the public
 * Downloads folder, keeps its id and can register a completion receiver. checkDownloadStatus reads
 * the bytes and status for that id and forwards them to ApkInstaller.downloadCallback on the GL
 * thread, adding the local URI only on success. downloadManager is set only in downloadAPK, so the
 * query methods depend on a download having been started.
 */
package org.brisarex.modules.installer;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;

public class DownloadUtils {
    static final String TAG = "DownloadUtils";
    private DownloadManager downloadManager;
    /**
     * Overwritten by each enqueue, so only the most recent download is tracked.
     */
    private long downloadId;
    private AppActivity mContext;
    
    public DownloadUtils(AppActivity context) {
        mContext = context;
    }

    /**
     * Posts to the Cocos2d-x GL thread so the native callback runs there rather than on the
     * caller's thread.
     */
    private void downloadCallback(final int nStatus, final int nIndex, final int nTotal, final String filePath) {
        mContext.runOnGLThread(new Runnable() {
            public void run() {
                ApkInstaller.downloadCallback(nStatus, nIndex, nTotal, filePath);
            }
        });
    }
    
    /**
     * Called before downloadAPK, the null downloadManager throws; the exception is only printed
     * and no callback fires. An id with no row gives an empty cursor, and nothing is reported.
     */
    public void checkDownloadStatus() {
    	//获取当前下载状态
        final int[] bytesAndStatus = new int[3];
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The total-size column reads -1 until the size is known, so progress callbacks
                // can report -1 as the total.
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running, paused and failed states are all reported with an empty path,
                // e.g. running with 512000 of 2048000 bytes.
                if (bytesAndStatus[2] != DownloadManager.STATUS_SUCCESSFUL) {
                    downloadCallback(bytesAndStatus[2], bytesAndStatus[0], bytesAndStatus[1], "");
                }
                else {
                	Log.i(TAG, "STATUS_SUCCESSFUL");
                    // The local URI string can be null if the second query finds no row.
                    String filePath = getDownloadPath(downloadId);
                    downloadCallback(bytesAndStatus[2], bytesAndStatus[0], bytesAndStatus[1], filePath);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } 
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    public void downloadAPK(String apkurl, String apkName, String title, String des, boolean listenComplete) {
        Log.i(TAG, "downloadAPK: apkurl: " + apkurl + " apkname: " + apkName);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkurl));
        //设置在什么网络情况下进行下载
        request.setAllowedOverRoaming(false);
        // Both mobile and Wi-Fi are allowed, but roaming was excluded just above.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置通知栏标题
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(title);
        request.setDescription(des);
        request.setVisibleInDownloadsUi(true);
        //设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);

        // get download service and enqueue file
        downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
        // enqueue returns at once; the transfer continues in the system service, and its id is
        // kept for later queries.
        downloadId = downloadManager.enqueue(request);
        // Without listenComplete, nothing reports the result unless checkDownloadStatus is polled.
        if (listenComplete) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(receiver, filter);
        }

    }
    
    //广播监听下载的各个状态
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Reports the status first, then unregisters only when the broadcast's id matches the
        // tracked id, so completions for other ids leave the receiver registered.
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                mContext.unregisterReceiver(this);
            }
        }
    };
    
    /**
     * Returns null when the cursor is null, has no row or fails to read; the cursor is always
     * closed in finally.
     */
    public String getDownloadPath(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        String filePath = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int fileUriIdx = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                    filePath = cursor.getString(fileUriIdx);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                cursor.close();
            }
        }

        return filePath;
    }
}
