/*
 * Download callback for an upgrade package. UpgradeManager.downloadUpgrade gives it the download
 * directory and a temporary .bin name; on success it renames that file to the versioned .apk path
 * from UpgradeManager.getApkFile. It then shows the upgrade dialog. Failures are ignored, so no
 * .apk exists and a later checkUpgrade on wifi downloads again.
 */
package com.torsavio.marscommunity.session;

import com.torsavio.marscommunity.data.upgrade.UpgradeInfoBean;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.FileUtils;

import customer.app_base.net.FileDownloadCallback;

import java.io.File;

final class UpgradeDownloader extends FileDownloadCallback {
    final String tempFileName;
    final UpgradeInfoBean upgradeInfo;
    final BaseActivity activity;

    UpgradeDownloader(String localPath,
                             String filename, String tempFileName,
                             UpgradeInfoBean upgradeInfo,
                             BaseActivity activity) {
        super(localPath, filename);
        this.tempFileName = tempFileName;
        this.upgradeInfo = upgradeInfo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Rebuilt from getDownloadDir(), which UpgradeManager also passes as localPath.
        File apkFile = new File(FileUtils.getDownloadDir(), tempFileName);
        if (apkFile.exists()) {
            try {
                apkFile.renameTo(UpgradeManager.getApkFile(upgradeInfo));
                // renameTo reports failure by returning false, not throwing, so the target's
                // existence decides whether the dialog appears.
                if (UpgradeManager.getApkFile(upgradeInfo).exists()) {
                    UpgradeManager.showUpgradeDialog(activity, upgradeInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
    }
}
