/*
 * Lets the signed-in user change their password from three entry fields: old, new and confirm.
 * initPage shows the phone number, hides all three passwords and attaches a text watcher to each
 * field. Every click goes through onViewClicked. The eye icons switch a field between masked and
 * visible input while tracking the state in a boolean per field, and the title action runs
 * changePassword. changePassword checks the oldPassword, newPassword and confirmPassword fields
 * locally, then calls updatePassword behind a modal dialog. On success it logs out, opens SMS
 * login and closes the settings screens and itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

/**
 * 修改密码
 */

@ContentLayout(R.layout.activity_new_change_password)
public class NewChangePasswordActivity extends BaseActivity {
    @BindView(R.id.title_change_password_cancel)
    TextView mTitleChangePasswordCancel;
    @BindView(R.id.title_change_password_title)
    TextView mTitleChangePasswordTitle;
    @BindView(R.id.title_change_password_action)
    TextView mTitleChangePasswordAction;
    @BindView(R.id.phone_num_value_text)
    TextView mPhoneNumValueText;
    @BindView(R.id.password_old_text_edit)
    EditText mPasswordOldTextEdit;
    @BindView(R.id.password_old_visibility_image)
    ImageView mPasswordOldVisibilityImage;
    @BindView(R.id.password_new_text_edit)
    EditText mPasswordNewTextEdit;
    @BindView(R.id.password_new_text_visibility_image)
    ImageView mPasswordNewTextVisibilityImage;
    @BindView(R.id.password_confirm_text_edit)
    EditText mPasswordConfirmTextEdit;
    @BindView(R.id.password_confirm_text_visibility_image)
    ImageView mPasswordConfirmTextVisibilityImage;
    @BindView(R.id.new_change_forget_old_password)
    TextView mForgetOldPassword;
    @BindView(R.id.password_old_error_text)
    TextView mPasswordOldErrorText;
    @BindView(R.id.password_new_error_text)
    TextView mPasswordNewErrorText;
    @BindView(R.id.password_confirm_error_text)
    TextView mPasswordConfirmErrorText;
    /**
     * Each flag is true while its field shows plain text. The icon shown is
     * account_password_visibility_icon when the flag is false and
     * account_password_invisibility_icon when it is true.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    /**
     * changePassword validates these fields rather than reading the EditText text. Each watcher
     * created in initPage receives this activity.
     */
    String oldPassword, newPassword, confirmPassword;

    @Override
    protected void initViews() {
        initPage();
    }

    private void initPage() {
        mTitleChangePasswordTitle.setText("修改密码");
        mTitleChangePasswordTitle.setTypeface(Typeface.DEFAULT_BOLD);
        String phoneNum = UserSession.getPhoneNum();
        mPhoneNumValueText.setText(phoneNum);
        //默认不显示密码
        oldPasswordVisible = false;
        newPasswordVisible = false;
        confirmPasswordVisible = false;
        mPasswordOldVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
        mPasswordNewTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
        mPasswordConfirmTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);

        mPasswordOldErrorText.setVisibility(View.GONE);
        mPasswordNewErrorText.setVisibility(View.GONE);
        mPasswordConfirmErrorText.setVisibility(View.GONE);
        mPasswordOldTextEdit.addTextChangedListener(new OldPasswordWatcher(this));
        mPasswordNewTextEdit.addTextChangedListener(new NewPasswordWatcher(this));
        mPasswordConfirmTextEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }
    @OnClick({R.id.title_change_password_cancel, R.id.title_change_password_action, R.id.password_old_visibility_image, R.id.password_new_text_visibility_image, R.id.password_confirm_text_visibility_image, R.id.new_change_forget_old_password})
    public void onViewClicked(View view) {
        // ClickUtils.isFastClick drops rapid repeat clicks, so a double tap does not send two
        // update requests.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.title_change_password_cancel:
                finish();
                break;
            case R.id.title_change_password_action:
                changePassword();
                break;
            case R.id.password_old_visibility_image:
                if (oldPasswordVisible) {
                    hidePassword(mPasswordOldTextEdit);
                    mPasswordOldVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
                    oldPasswordVisible = false;
                } else {
                    showPassword(mPasswordOldTextEdit);
                    mPasswordOldVisibilityImage.setImageResource(R.mipmap.account_password_invisibility_icon);
                    oldPasswordVisible = true;
                }
                break;
            case R.id.password_new_text_visibility_image:
                if (newPasswordVisible) {
                    hidePassword(mPasswordNewTextEdit);
                    mPasswordNewTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
                    newPasswordVisible = false;
                } else {
                    showPassword(mPasswordNewTextEdit);
                    mPasswordNewTextVisibilityImage.setImageResource(R.mipmap.account_password_invisibility_icon);
                    newPasswordVisible = true;
                }
                break;
            case R.id.password_confirm_text_visibility_image:
                if (confirmPasswordVisible) {
                    hidePassword(mPasswordConfirmTextEdit);
                    mPasswordConfirmTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
                    confirmPasswordVisible = false;
                } else {
                    showPassword(mPasswordConfirmTextEdit);
                    mPasswordConfirmTextVisibilityImage.setImageResource(R.mipmap.account_password_invisibility_icon);
                    confirmPasswordVisible = true;
                }
                break;
            case R.id.new_change_forget_old_password:
                //忘记密码跳转到找回密码页面
                jumperApi.toSettingPassword("type_find_password").start(this);
                break;
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure. Empty old, new or confirm shows a
     * toast, then the digit-and-letter rule is checked for new and then confirm. Lengths must be 6
     * to 16 inclusive, so 5 or 17 characters are rejected and 6 or 16 pass. A mismatch shows only
     * the confirm error text, with no toast.
     */
    private void changePassword() {
        // All three error labels are hidden at the start of every attempt, so a mismatch error
        // from an earlier attempt does not linger.
        mPasswordOldErrorText.setVisibility(View.GONE);
        mPasswordNewErrorText.setVisibility(View.GONE);
        mPasswordConfirmErrorText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show("请确认密码");
            return;
        }
        if (!EmojiChecker.containsDigitAndLetter(newPassword)) {
            ToastUtils.show("密码需要同时包含数字和字母");
            return;
        }
        if (!EmojiChecker.containsDigitAndLetter(confirmPassword)) {
            ToastUtils.show("确认密码需要同时包含数字和字母");
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            ToastUtils.show("新密码长度范围6到16");
            return;
        }
        if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {

            ToastUtils.show("确认密码长度范围6到16");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            mPasswordConfirmErrorText.setVisibility(View.VISIBLE);
            return;
        }
        cancelDisposable();
        String passportId = UserSession.getPassportId();
        String token = UserSession.getToken();
        int weCenterUid = UserSession.getWeCenterUid();
        // The dialog cannot be dismissed by the user, which blocks further input until the
        // callback dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog
                .LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();
        // The old and new passwords are sent along with the session's passport id, token and
        // weCenterUid.
        disposable = api.updatePassword(passportId, token, weCenterUid, oldPassword, newPassword, this, data -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On success the session is cleared, so the login screen opens and SettingActivity,
            // AccountSecurityActivity and this activity are finished. On failure the server's msg
            // is shown and the form stays filled.
            if (data.checkErrorCode()) {
                UserSession.logout();
                ToastUtils.show("修改成功");
                jumperApi.toSmsLogin().start(this);
                //关闭SettingActivity
                GlobalApplication.finishActivity(SettingActivity.class);
                GlobalApplication.finishActivity(AccountSecurityActivity.class);
                finish();
            } else {
                ToastUtils.show(data.msg);
            }
        });
    }
    //隐藏密码
    private void hidePassword(EditText editText) {
        // Changing the input type alone does not keep the cursor at the end, so the selection is
        // moved to the end of the text afterward. showPassword does the same.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }
    //显示密码
    private void showPassword(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    protected String getPageName() {
        return "NewChangePasswordActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void releaseResources() {

    }
}
