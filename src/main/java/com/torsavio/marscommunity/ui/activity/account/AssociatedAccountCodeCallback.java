/*
 * Handles a network reply for AssociatedAccountActivity. When checkErrorCode() passes, it shows
 * the message through the activity, disables the phone field and starts the activity's timer.
 * Otherwise it only toasts the message.
 */
package com.torsavio.marscommunity.ui.activity.account;

import customer.app_base.ToastUtils;
import customer.app_base.net.DataCallback;
import customer.app_base.net.ResponseData;

class AssociatedAccountCodeCallback implements DataCallback<Object> {
  final AssociatedAccountActivity activity;

  AssociatedAccountCodeCallback(AssociatedAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(ResponseData<Object> data) {
    if (data.checkErrorCode()) {
      activity.showIdentifyToast(activity, 2000, data.msg);
      activity. mPhoneNumEdit .setEnabled(false);
      activity. identifyTimer .start();
    } else {
      ToastUtils.show(data.msg);
    }
  }
}
