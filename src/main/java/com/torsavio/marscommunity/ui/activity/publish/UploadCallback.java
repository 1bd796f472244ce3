/*
 * Finishes an upload started by RichView.uploadImage. On success it inserts the returned URL at
 * the size measured before upload, and on failure it shows the error. When the screen is still
 * usable it hides the progress layout, and it deletes the uploaded file when that file is a
 * separate compressed copy.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.view.View;

import com.torsavio.marscommunity.net.UploadFileResponse;
import com.torsavio.marscommunity.util.FileUtils;

import customer.app_base.ToastUtils;
import customer.app_base.net.ApiCallback;

import java.io.File;

class UploadCallback extends ApiCallback<UploadFileResponse> {
    final boolean deleteSource;
    final File file;
    final RichView richView;
    final int[] imageSize;

    UploadCallback(RichView richView, boolean deleteSource, File file, int[] imageSize) {
        this.richView = richView;
        this.deleteSource = deleteSource;
        this.file = file;
        this.imageSize = imageSize;
    }

    @Override
    public void onFailure(Exception e) {
        if (richView.activity.isNotReleased()) {
            ToastUtils.show("图片上传失败，错误码：" + e.getMessage());
            richView.mProgressLayout.setVisibility(View.INVISIBLE);
        }

        // Deletion sits outside the activity check, so a temporary copy is removed even after the
        // screen is gone.
        if (deleteSource) {
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public void onProgress(float progress, long total) {

    }

    @Override
    public void onSuccess(UploadFileResponse result) {
        if (richView.activity.isValid()) {
            // A null result, or one without data, only hides the progress; the server message is
            // shown when a result exists.
            if (result == null || !result.hasData()) {
                if (result != null) {
                    ToastUtils.show(result.msg);
                }
                richView.mProgressLayout.setVisibility(View.INVISIBLE);
            } else {
                richView.insertImage(result.obj, imageSize[0], imageSize[1]);
                richView.mProgressLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (deleteSource) {
            FileUtils.deleteFile(file);
        }
    }
}
