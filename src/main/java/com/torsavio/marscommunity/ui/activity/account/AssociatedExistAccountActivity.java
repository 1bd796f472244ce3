/*
 * Links the unionid stored in UserSession to an existing account identified by phone number and
 * password. initViews attaches a text watcher to each input. onViewClicked routes the four
 * clickable views, and the confirm button runs submitBind only when phoneNumber and password are
 * non-empty. submitBind shows a blocking loading dialog and sends the bind request. On the main
 * thread it then either records the returned login and closes the page, or shows the server's
 * message. Whether the password is shown or masked lives in passwordVisible and the eye icon,
 * which every toggle keeps in step.
 */
package com.torsavio.marscommunity.ui.activity.account;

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
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

@ContentLayout(R.layout.activity_associated_exist_account)
public class AssociatedExistAccountActivity extends BaseActivity {

    @BindView(R.id.activity_associated_exist_account_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_associated_exist_account_title_text)
    TextView mTitleText;
    @BindView(R.id.activity_associated_exist_account_phone_num_icon)
    ImageView mPhoneNumIcon;
    @BindView(R.id.activity_associated_exist_account_phone_num_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.activity_associated_exist_account_phone_num_layout)
    View mPhoneNumLayout;
    @BindView(R.id.activity_associated_exist_account_password_icon)
    ImageView mPasswordIcon;
    @BindView(R.id.activity_associated_exist_account_password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.activity_associated_exist_account_password_visibility_btn)
    ImageView mPasswordVisibilityBtn;
    @BindView(R.id.activity_associated_exist_account_password_layout)
    View mPasswordLayout;
    @BindView(R.id.activity_associated_exist_account_forget_password_text)
    TextView mForgetPasswordText;
    @BindView(R.id.activity_associated_exist_account_confirm_btn)
    TextView mConfirmBtn;

    /**
     * Read by the confirm branch and by submitBind. No method in this class assigns them, and they
     * are package-private, so their values come from elsewhere, for example the watchers built
     * with this activity in initViews. Until set they are null, which TextUtils.isEmpty treats as
     * empty.
     */
    String phoneNumber;//手机号
    String password;//密码
    /**
     * True while mPasswordEdit shows plain text. Each toggle flips this flag together with the
     * icon and the input type, so the three must always change as a group.
     */
    private boolean passwordVisible = false;
    @Override
    protected String getPageName() {
        return "AssociatedExistAccountActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        // Icon and flag are reset to the masked state here, so the first tap on the eye button
        // takes the show branch.
        mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        passwordVisible = false;
        mPhoneNumEdit.addTextChangedListener(new PhoneNumWatcher(this));
        mPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * One handler for the four views the binding class wires up. An id not listed in the switch
     * falls through and does nothing.
     */
    @OnClick({R.id.activity_associated_exist_account_cancel_image, R.id.activity_associated_exist_account_confirm_btn, R.id.activity_associated_exist_account_password_visibility_btn, R.id.activity_associated_exist_account_forget_password_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_associated_exist_account_cancel_image:
                finish();
                break;
            case R.id.activity_associated_exist_account_confirm_btn:
                // TextUtils.isEmpty is true for both null and "", so an untouched field and a
                // cleared field both stop here before any request is sent. The phone check runs
                // first, so with both fields empty only the phone prompt appears.
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)){
                    ToastUtils.show("请输入密码");
                    return;
                }
                submitBind();
                break;
            case R.id.activity_associated_exist_account_password_visibility_btn:
                // When the text is visible, mask it and show the visibility icon. When it is
                // masked, reveal it and show the invisibility icon.
                if (passwordVisible){
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible=false;
                    hidePassword(mPasswordEdit);
                }else {
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible=true;
                    showPassword(mPasswordEdit);
                }
                break;
            case R.id.activity_associated_exist_account_forget_password_text:
                // This page is not finished here, so leaving the find-password page returns the
                // user to this one.
                jumperApi.toRegisterFindPassword("type_find_password").start(this);
                break;
        }
    }

    /**
     * Sends the unionid from UserSession plus the entered phone and password, with the remaining
     * arguments fixed. The dialog cannot be cancelled by back or an outside touch, so the user
     * waits for the response. The subscription handle is kept in disposable.
     */
    private void submitBind() {
        String unionid= UserSession.getUserInfo().unionid;
        LoadingDialog dialog=new LoadingDialog.LoadingDialogBuilder(this).setMessage("加载中...")
                .setCancelable(false).setCanceledOnTouchOutside(false).create();
        dialog.show();
        disposable = api.bindWeixinOld(unionid, phoneNumber, password, "android", "", 0, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dialog.dismiss();
                    LoginDataResponse response = LoginDataResponse.parseLoginJson(result, false);
                    // If check() passes, the returned obj becomes the session's login and the page
                    // closes. Otherwise the page stays open with the inputs intact and the
                    // server's msg is toasted.
                    if (response.check()) {
                        UserSession.onLogin(response.obj);
                        finish();
                    } else {
                        ToastUtils.show(response.msg);
                    }
                });
    }

    /**
     * Switches the field to visible-password text. The cursor is then put back at the end of the
     * current text, since changing the input type can move it.
     */
    private void showPassword(EditText editText){
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|
                InputType.TYPE_CLASS_TEXT);
        Editable editable=editText.getText();
        Selection.setSelection(editable,editable.length());
    }
    /**
     * Same steps as showPassword but with the masked password variation. Both keep
     * TYPE_CLASS_TEXT, the class these variation flags belong to.
     */
    private void hidePassword(EditText editText){
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|
                InputType.TYPE_CLASS_TEXT);
        Editable editable=editText.getText();
        Selection.setSelection(editable,editable.length());
    }
}
