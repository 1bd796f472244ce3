/*
 * Robolectric tests of the upgrade check, the push-open receiver and the crash handler.
 * offerUpgrade sets the server's version over HTTP and fakes Wi-Fi, the installed package
 * signature and the downloaded archive's signature. It then opens the launcher and waits for the
 * upgrade dialog. A download whose signature matches the installed one ends in an install intent;
 * a different signature deletes the file and starts nothing. The field main holds the launched
 * activity whose started intents the assertions read.
 */
package com.torsavio.marscommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.TextView;

import com.torsavio.marscommunity.testsupport.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The upgrade check and download, the push receiver and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    @Test
    public void newerVersionIsDownloadedOfferedAndHandedToTheInstaller() throws Exception {
        // The file name ends in the offered version, 101, which is above the installed 100.
        File apk = new File(app.getExternalFilesDir("MasDownload"), "marscommunity_101.apk");
        Dialog dialog = offerUpgrade(101, "0a0b0c", apk);
        assertTrue(apk.exists());
        assertEquals("修复了一些问题\n", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

        // Confirming the dialog should start the installer as an activity from main.
        dialog.findViewById(R.id.ok_text).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.torsavio.marscommunity.file_provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // no newer version than the installed 100: nothing is offered
        setServerVersion(1);
        Ui.launchLauncher();
        // Forty rounds of idling plus 50 ms sleeps, about two seconds, let a version check finish.
        // The latest dialog staying the same object shows that nothing new was offered.
        for (int i = 0; i < 40; i++) {
            Ui.idle();
            Thread.sleep(50);
        }
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openedNotificationStartsTheApp() {
        // setPackage makes the broadcast reach only this app's receiver.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName()));
        Ui.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), started.getComponent());
    }

    @Test
    public void uncaughtExceptionExitsTheApp() {
        main = Ui.launchLauncher();
        assertFalse(main.isFinishing());
        // AppStart's sandbox (native graphics) in this JVM may hold the JVM-wide handler: install this app's again
        com.torsavio.marscommunity.util.CrashHandler.defaultHandler = null;
        com.torsavio.marscommunity.util.CrashHandler.init(app);
        // The handler is called directly on the test thread instead of throwing, so the test can
        // then check the finish and the kill.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void packageSignedByAnotherIsDeletedNotInstalled() throws Exception {
        File apk = new File(app.getExternalFilesDir("MasDownload"), "marscommunity_102.apk");
        offerUpgrade(102, "0d0e0f", apk).findViewById(R.id.ok_text).performClick();
        // The archive is signed 0d0e0f while the installed package is signed 0a0b0c, so no
        // installer starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(apk.exists());
        // Resets the server to version 1 so that later tests are offered no upgrade.
        setServerVersion(1);
    }

    /** Puts a newer version on the server; the launcher screen downloads it over Wi-Fi and offers it. */
    private Dialog offerUpgrade(int version, String packageSignature, File apk) throws Exception {
        com.torsavio.marscommunity.testsupport.TestSupport.forgetFileProviderPaths();
        setServerVersion(version);
        onWifi();
        // Deleting first means apk.exists() afterwards proves a fresh download.
        apk.delete();
        PackageManager pm = app.getPackageManager();
        // The installed package always reports 0a0b0c; only the archive's signature varies between
        // tests.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
        // the signatures the platform reports for the downloaded package
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(packageSignature)};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        main = Ui.launchLauncher();
        // Waits for a showing dialog, since the check and the download run asynchronously.
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state, network type Wi-Fi, subtype 0, available, and state
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void setServerVersion(int version) throws Exception {
        // Sends the version as a form field to the replacement server's admin upgrade endpoint.
        Request request = new Request.Builder().url("https://www.portal.example/admin/upgrade")
                .post(new FormBody.Builder().add("version", String.valueOf(version)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A rejected request fails the test at once instead of leaving the server's version
            // unchanged.
            assertTrue(response.isSuccessful());
        }
    }
}
