/*
 * Receives the reply to a request from RegisterFindPasswordActivity. When checkErrorCode() passes,
 * it shows the message through the activity's showIdentifyCodeToast, then disables the phone field
 * and starts countDownTimer. Otherwise it only toasts the message.
 */
package com.torsavio.marscommunity.ui.activity.account;

import customer.app_base.ToastUtils;
import customer.app_base.net.DataCallback;
import customer.app_base.net.ResponseData;

class RegisterFindPasswordCodeCallback implements DataCallback<Object> {
  final RegisterFindPasswordActivity activity;

  RegisterFindPasswordCodeCallback(RegisterFindPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(ResponseData<Object> data) {
    if (data.checkErrorCode()) {
      activity.showIdentifyCodeToast(activity, 2000, data.msg);
      // The field is disabled before the timer starts, and only on a passing reply.
      activity. mActivityRegisterPhoneNumEdit . setEnabled(false);
      activity. countDownTimer .start();
    } else {
      // Runs only on failure.
      ToastUtils.show(data.msg);
    }
  }
}
