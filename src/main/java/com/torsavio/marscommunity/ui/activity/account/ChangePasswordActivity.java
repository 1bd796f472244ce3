/*
 * Lets the user change the password by entering the old one, a new one, and the new one again.
 * initViews sets the title, hides the mismatch hint and attaches a watcher to each input. The
 * confirm button checks the three values in order and shows the hint when new and confirm differ.
 * Otherwise it sends the change request with identifiers read from UserSession. If the response's
 * error-code check passes, the session is logged out, SMS login opens and this page closes; the
 * server's message is toasted in every outcome. Each of the three inputs has its own eye button,
 * flag and icon that switch between plain and masked text.
 */
package com.torsavio.marscommunity.ui.activity.account;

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

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

@ContentLayout(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.activity_change_password_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_change_password_title_text)
    TextView mTitleText;
    @BindView(R.id.activity_change_old_password_edit)
    EditText mActivityChangeOldPasswordEdit;
    @BindView(R.id.activity_change_new_password_edit)
    EditText mActivityChangeNewPasswordEdit;
    @BindView(R.id.activity_change_new_password_visibility_btn)
    ImageView mActivityChangeNewPasswordVisibilityBtn;
    @BindView(R.id.activity_change_confirm_password_edit)
    EditText mActivityChangeConfirmPasswordEdit;
    @BindView(R.id.activity_change_confirm_password_rule_text)
    TextView mActivityChangeConfirmPasswordRuleText;
    @BindView(R.id.activity_change_confirm_password_visibility_btn)
    ImageView mActivityChangeConfirmPasswordVisibilityBtn;
    @BindView(R.id.activity_change_password_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.activity_change_password_visibility_btn)
    ImageView mVisibilityBtn;


    /**
     * One flag per password input, each true while that input shows plain text. In onViewClicked a
     * flag, its eye icon and its input's type always change together.
     */
    private boolean oldPasswordVisible = false;
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Read by the confirm branch. No method in this class writes them, so they are null until
     * assigned elsewhere, for example by the watchers built in initViews.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        mTitleText.setText("修改密码");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        // The mismatch hint starts hidden. Only the confirm branch shows or hides it after this.
        mActivityChangeConfirmPasswordRuleText.setVisibility(View.GONE);
        // All three toggles start in the masked state, so each first tap takes the show branch.
        mVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mActivityChangeNewPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mActivityChangeConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mActivityChangeOldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
        mActivityChangeNewPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
        mActivityChangeConfirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.activity_change_password_cancel_image, R.id.activity_change_password_confirm_btn, R.id.activity_change_password_visibility_btn,R.id.activity_change_new_password_visibility_btn, R.id.activity_change_confirm_password_visibility_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_change_password_cancel_image:
                finish();
                break;
            case R.id.activity_change_password_confirm_btn:
                // Checks run old, new, confirm in that order and stop at the first empty one, with
                // null counting as empty. For example, with all three blank only the old-password
                // prompt appears.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.show("请输入原密码");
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
                // newPassword cannot be null here because its isEmpty check passed. Example: new
                // "abc123" with confirm "abc124" shows the hint and sends nothing. Once the two
                // match, the hint is hidden again before the request goes out.
                if (!newPassword.equals(confirmPassword)) {
                    mActivityChangeConfirmPasswordRuleText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mActivityChangeConfirmPasswordRuleText.setVisibility(View.GONE);
                }
                // Runs before disposable is replaced by the handle of the new request.
                cancelDisposable();
                // The token, passport id and WeCenter uid from UserSession are sent as token,
                // uniqueId and channelId.
                String token = UserSession.getToken();
                String uniqueId = UserSession.getPassportId();
                int channelId = UserSession.getWeCenterUid();
                LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage("加载中...")
                        .setCancelable(false).setCanceledOnTouchOutside(false).create();
                dialog.show();
                // The callback dismisses the dialog only if it is still showing.
                disposable = api.updatePassword(uniqueId, token, channelId, oldPassword, newPassword, this, data -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // If checkErrorCode() passes, the session is logged out, SMS login opens and
                    // this page finishes. Otherwise the page stays open with the inputs as
                    // entered. data.msg is toasted on both paths.
                    if (data.checkErrorCode()) {
                        UserSession.logout();
                        jumperApi.toSmsLogin().start(this);
                        finish();
                    }
                    ToastUtils.show(data.msg);
                });
                break;
            // This id is also bound to the no-argument onViewClicked below, which the binding
            // calls right after this handler. Each of the three visibility cases flips its own
            // flag, swaps its own icon and changes only its own input.
            case R.id.activity_change_password_visibility_btn:
                if (oldPasswordVisible) {
                    mVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    oldPasswordVisible = false;
                    hidePassword(mActivityChangeOldPasswordEdit);
                }else {
                    mVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    oldPasswordVisible = true;
                    showPassword(mActivityChangeOldPasswordEdit);
                }
                break;
            case R.id.activity_change_new_password_visibility_btn:
                if (newPasswordVisible) {
                    mActivityChangeNewPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    newPasswordVisible = false;
                    hidePassword(mActivityChangeNewPasswordEdit);
                }else {
                    mActivityChangeNewPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    newPasswordVisible = true;
                    showPassword(mActivityChangeNewPasswordEdit);
                }
                break;
            case R.id.activity_change_confirm_password_visibility_btn:
                if (confirmPasswordVisible) {
                    mActivityChangeConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    confirmPasswordVisible = false;
                    hidePassword(mActivityChangeConfirmPasswordEdit);
                }else {
                    mActivityChangeConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    confirmPasswordVisible = true;
                    showPassword(mActivityChangeConfirmPasswordEdit);
                }
                break;
        }
    }

    /**
     * Reveals the text, then puts the cursor back at the end, since changing the input type can
     * move it.
     */
    private void showPassword(EditText editText){
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Editable editable=editText.getText();
        Selection.setSelection(editable,editable.length());
    }
    /**
     * Masks the text again. The flags are written in a different order than in showPassword, but
     * OR gives the same bits either way.
     */
    private void hidePassword(EditText editText){
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        Editable editable=editText.getText();
        Selection.setSelection(editable,editable.length());
    }

    /**
     * Bound to the same old-password eye button as the case above. The binding calls it after
     * onViewClicked(View), and its empty body changes nothing.
     */
    @OnClick(R.id.activity_change_password_visibility_btn)
    public void onViewClicked() {

    }
}
