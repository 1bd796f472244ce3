/*
 * Completes a RegisterFindPasswordActivity request. It first closes the loading dialog. When
 * checkErrorCode() passes, it opens the SMS login screen through CommunityServices.jumperApi and
 * finishes the activity.
 */
package com.torsavio.marscommunity.ui.activity.account;

import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.net.DataCallback;
import customer.app_base.net.ResponseData;

class RegisterFindPasswordResultCallback implements DataCallback<Object> {
  final RegisterFindPasswordActivity activity;

  final LoadingDialog dialog;

  RegisterFindPasswordResultCallback(RegisterFindPasswordActivity activity, LoadingDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResult(ResponseData<Object> data) {
    // The dialog is dismissed only if it is still showing, whatever the reply's outcome.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    if (data.checkErrorCode()) {
      CommunityServices.jumperApi.toSmsLogin().start(activity);
      activity.finish();
    }
    // This runs on both outcomes, so the server message is always shown, after any navigation.
    ToastUtils.show(data.msg);
  }
}
