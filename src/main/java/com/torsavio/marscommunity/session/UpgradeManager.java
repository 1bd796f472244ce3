/*
 * Runs the in-app upgrade flow. checkUpgrade asks the server for upgrade info and compares its
 * version with the installed one. If an .apk for that version is already downloaded, the dialog is
 * shown; otherwise the download starts only on wifi. UpgradeDownloader then produces the .apk and
 * calls back into showUpgradeDialog. Confirming runs installApk, which hands the file to the
 * system installer only if its package name and signatures match the installed app.
 */
package com.torsavio.marscommunity.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.upgrade.UpgradeInfoBean;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.AppUtils;
import com.torsavio.marscommunity.util.FileUtils;
import com.torsavio.marscommunity.util.NetworkUtils;

import customer.app_base.EmptyUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpgradeManager {
    public static void checkUpgrade(BaseActivity activity) {
        // The callback can run after the requesting activity has finished, hence the isValid check
        // before any UI work.
        CommunityServices.api.getUpgradeInfo(data -> {
            if (!data.check()) {
                return;
            }

            if (!activity.isValid()) {
                return;
            }

            int versionCode = AppUtils.getVersionCode(activity);
            // Example: server version 12 with installed code 11 proceeds; installed 12 stops; a
            // non-positive installed code stops.
            if (data.data.version > versionCode && versionCode > 0) {
                if (!EmptyUtils.isNotEmpty(data.data.dl_url)) {
                    return;
                }

                // A download finished earlier for this version is offered at once, on any network.
                if (getApkFile(data.data).exists()) {
                    showUpgradeDialog(activity, data.data);
                } else {
                    // only download automatically over wifi
                    if (NetworkUtils.isWifiConnected(activity)) {
                        downloadUpgrade(activity, data.data);
                    }
                }
            }
        });
    }

    private static void downloadUpgrade(BaseActivity activity, UpgradeInfoBean upgradeInfo) {
        // Version 12 downloads to marscommunity_12.bin and becomes marscommunity_12.apk only after
        // success. A partial download therefore never looks like the .apk that checkUpgrade and
        // installApk test for. A leftover .bin from an earlier attempt is deleted first.
        String tempFileName = "marscommunity_" + upgradeInfo.version + ".bin";
        File apkFile = new File(FileUtils.getDownloadDir(), tempFileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        CommunityServices.api.downloadFile(upgradeInfo.dl_url, new UpgradeDownloader(
                FileUtils.getDownloadDir(), tempFileName, tempFileName,
                upgradeInfo, activity));
    }

    /**
     * Download, dialog and install find the package only through this name, e.g.
     * marscommunity_12.apk.
     */
    static File getApkFile(UpgradeInfoBean upgradeInfo) {
        String fileName = "marscommunity_" + upgradeInfo.version + ".apk";
        return new File(FileUtils.getDownloadDir(), fileName);
    }

    static void showUpgradeDialog(BaseActivity activity, UpgradeInfoBean upgradeInfo) {
        // The check is made against the requesting activity, but the dialog is built on the
        // current top activity, which can differ.
        if (activity.isReleased()) {
            return;
        }
        final Activity topActivity = GlobalApplication.getTopActivity();
        View upgradeView = LayoutInflater.from(topActivity)
                .inflate(R.layout.common_upgrade_dialog, null);
        TextView contentText = upgradeView.findViewById(R.id.content_text);
        if (upgradeInfo.tips != null) {
            // Each tip gets its own trailing newline, e.g. ["a","b"] gives "a\nb\n". Null tips
            // hide the text view.
            String content = "";
            for (String tip : upgradeInfo.tips) {
                content = content.concat(tip).concat("\n");
            }
            contentText.setText(content);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The dialog is not cancelable, so only the two buttons close it. setContentView after
        // show() replaces the default dialog content with the inflated layout.
        final AlertDialog dlgUpgrade = new AlertDialog.Builder(topActivity)
                .setCancelable(false).show();
        dlgUpgrade.setContentView(upgradeView);

        upgradeView.findViewById(R.id.ok_text).setOnClickListener(v -> {
            dlgUpgrade.dismiss();
            installApk(activity, upgradeInfo);
        });

        upgradeView.findViewById(R.id.cancel_text).setOnClickListener(v -> dlgUpgrade.dismiss());
    }

    private static void installApk(BaseActivity activity, UpgradeInfoBean upgradeInfo) {
        try {
            File apkFile = getApkFile(upgradeInfo);
            // The file is checked again because time passes between showing the dialog and the
            // user confirming.
            if (!apkFile.exists()) {
                return;
            }
            if (activity.isReleased()) {
                return;
            }
            // A mismatched package is deleted, not installed, so a later check downloads it again.
            if (!isSignedAsInstalledApp(activity, apkFile)) {
                apkFile.delete();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT > 23) {
                String authority = "com.torsavio.marscommunity.file_provider";
                uri = FileProvider.getUriForFile(GlobalApplication.getAppContext(), authority, apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isSignedAsInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // Returns false when the archive cannot be parsed, has no signatures, or declares a
        // different package name.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // The sets are compared, so signature order is ignored but every signature must match.
            // Signature compares its bytes.
            return new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
