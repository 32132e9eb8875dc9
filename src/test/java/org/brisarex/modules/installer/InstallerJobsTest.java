/*
 * Robolectric tests for ApkInstaller: downloading through a shadowed DownloadManager, reporting
 * the download status to the game, and opening the package installer on a file. The helpers read
 * the enqueued request back through the static instance's downloadId.
 */
package org.brisarex.modules.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstallerJobsTest {
    private AppActivity activity;
    private ShadowDownloadManager downloads;

    @Before
    public void start() {
        activity = Game.start();
        // Reflection resets the static instance, so each test begins as if nothing had been
        // downloaded.
        ReflectionHelpers.setStaticField(ApkInstaller.class, "downloadUtilsIns", null);
        downloads = shadowOf(activity.getSystemService(DownloadManager.class));
    }

    /**
     * Starts one download, checks that exactly one request was enqueued, then reads the private
     * downloadId by reflection to fetch that request's shadow.
     */
    private ShadowDownloadManager.ShadowRequest download(boolean listenComplete) {
        ApkInstaller.download("http://127.0.0.1/game.apk", "game.apk", "Update", "New version", listenComplete);
        assertEquals(1, downloads.getRequestCount());
        long id = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ApkInstaller.class, "downloadUtilsIns"), "downloadId");
        return shadowOf(downloads.getRequest(id));
    }

    /**
     * Runs the cause with the recorded calls cleared, idles, and returns what the game received,
     * separated by spaces.
     */
    private String report(Runnable cause) {
        Game.calls.clear();
        cause.run();
        Game.idle();
        return String.join(" ", Game.calls);
    }

    private void complete() {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Test
    public void downloadEnqueuesTheApkAndReportsItsStatusOnRequest() {
        // Before any download, asking for the status sends nothing to the game.
        assertEquals("", report(ApkInstaller::checkDownloadStatus));
        ShadowDownloadManager.ShadowRequest request = download(false);
        assertEquals("http://127.0.0.1/game.apk", request.getUri().toString());
        assertEquals("Update", request.getTitle());
        assertEquals("New version", request.getDescription());
        // The file goes to game.apk inside the public Downloads directory.
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/game.apk"));

        request.setStatus(DownloadManager.STATUS_RUNNING);
        // The first callback argument is the DownloadManager status, 2 being STATUS_RUNNING; the
        // path field stays empty while running.
        assertEquals("downloadCallback(2,0,0,)", report(ApkInstaller::checkDownloadStatus));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The download was started with listenComplete false, so the completion broadcast is not
        // reported.
        assertEquals("", report(this::complete));
    }

    @Test
    public void completionBroadcastReportsTheFileWhenListening() {
        ShadowDownloadManager.ShadowRequest request = download(true);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With listenComplete true, completion reports status 8, STATUS_SUCCESSFUL, together with
        // the destination path.
        assertEquals("downloadCallback(8,0,0," + request.getDestination() + ")", report(this::complete));
    }

    @Test
    public void installOpensThePackageInstallerOnTheFile() {
        File apk = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/game.apk");
        ApkInstaller.install("file://" + apk.getPath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.geekcloud.human.fileprovider/external/" + Environment.DIRECTORY_DOWNLOADS + "/game.apk",
                intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Empty and null paths start no activity.
        ApkInstaller.install("");
        ApkInstaller.install(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
