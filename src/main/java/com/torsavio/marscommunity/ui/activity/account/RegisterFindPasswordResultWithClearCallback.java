/*
 * Completes a RegisterFindPasswordActivity request the same way as the plain result callback, but
 * also logs out the user session on a passing reply. It closes the loading dialog, and if
 * checkErrorCode() passes, it logs out, opens SMS login and finishes the activity.
 */
package com.torsavio.marscommunity.ui.activity.account;

import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.net.DataCallback;
import customer.app_base.net.ResponseData;

class RegisterFindPasswordResultWithClearCallback implements DataCallback<Object> {
  final RegisterFindPasswordActivity activity;

  final LoadingDialog dialog;

  RegisterFindPasswordResultWithClearCallback(RegisterFindPasswordActivity activity,
      LoadingDialog dialog) {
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
      // Logout runs before start() and finish(), so it completes before the login screen is
      // launched.
      UserSession.logout();
      CommunityServices.jumperApi.toSmsLogin().start(activity);
      activity.finish();
    }
    // This runs on both outcomes, so the server message is always toasted.
    ToastUtils.show(data.msg);
  }
}
