/*
 * Receives a compressed image and passes it to RichView for upload; if the activity is no longer
 * valid, it only deletes a separate compressed copy.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.view.View;

import com.torsavio.marscommunity.util.FileUtils;

import customer.app_base.ToastUtils;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class ImageCompressCallback implements OnCompressListener {
    final File sourceFile;
    final RichView richView;

    ImageCompressCallback(RichView richView, File sourceFile) {
        this.richView = richView;
        this.sourceFile = sourceFile;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        if (richView.activity.isValid()) {
            // A result whose name differs from the source, ignoring case, is a separate copy that
            // may be deleted after upload. A matching name means the source itself came back, so
            // it must be kept.
            boolean deleteSource = sourceFile.getName().compareToIgnoreCase(file.getName()) != 0;
            richView.uploadImage(file, deleteSource);
        } else {
            if (sourceFile.getName().compareToIgnoreCase(file.getName()) != 0) {
                FileUtils.deleteFile(file);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (richView.activity.isValid()) {
            ToastUtils.show("图片压缩失败");
            richView.mProgressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
