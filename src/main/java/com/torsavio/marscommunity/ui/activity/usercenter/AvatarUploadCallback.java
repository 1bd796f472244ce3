/*
 * Handles the reply to an avatar upload. A network failure and an unreadable JSON body both show
 * the same failure toast. When the body's code is 1, the obj string is passed to the activity's
 * uploadHeadImage.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import customer.app_base.ToastUtils;
import customer.app_base.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends ApiCallback<String> {
    final ModifyUserInfoActivity activity;

    AvatarUploadCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.show("修改头像失败");
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response.toString());
            int code = json.getInt("code");
            json.getString("msg");
            // JSONObject getters throw JSONException for missing keys, so a body without code, msg
            // or obj ends in the failure toast. This happens even when code is 1.
            String path = json.getString("obj");
            if (code == 1) {
                this.activity.uploadHeadImage(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show("修改头像失败");
        }
    }
}
