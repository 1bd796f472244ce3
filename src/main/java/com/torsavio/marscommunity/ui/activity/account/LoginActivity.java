/*
 * Runs the sign-in screen, with a phone-and-password path and a WeChat path. initViews attaches
 * one watcher to each input field and sets the password icon. Clicks go through onViewClicked, and
 * the confirm button calls login(), which checks the phoneNum and password fields, shows a loading
 * dialog and subscribes to api.login on the main thread. The WeChat button only starts
 * authorization; the result arrives later as a WXLoginEvent in wxAction, which calls
 * loginWithWeixin with the auth code. Both paths keep their subscription in the shared disposable
 * field, and on success they hand response.obj to UserSession.onLogin and close the screen.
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
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.event.WXLoginEvent;
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.WeChatUtils;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import io.reactivex.android.schedulers.AndroidSchedulers;

@ContentLayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @BindView(R.id.activity_login_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_login_title_text)
    TextView mTitleText;
    @BindView(R.id.activity_login_phone_num_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.activity_login_password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.activity_login_password_visibility_btn)
    ImageView mPasswordVisibilityBtn;
    @BindView(R.id.activity_login_forget_password_text)
    TextView mForgetPasswordText;
    @BindView(R.id.activity_login_confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.activity_login_new_account_register_layout)
    View mNewAccountRegisterLayout;
    @BindView(R.id.activity_login_new_account_weixin_image)
    ImageView mNewAccountWeixinImage;

    /**
     * login() reads these fields, not the EditText text. No code in this class assigns them, so
     * they stay null until something else sets them. TextUtils.isEmpty counts null as empty.
     */
    String phoneNum, password;
    /**
     * True while the password shows as plain text. initViews resets it to false with the matching
     * icon, and each press of the visibility button flips it along with the input type and the
     * icon.
     */
    private boolean passwordVisible;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "LoginActivity";
    }

    @Override
    protected void initViews() {
        mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        passwordVisible = false;
        // addTextChangedListener adds a listener rather than replacing one, so initViews must run
        // only once or each field gets duplicate watchers.
        mPhoneNumEdit.addTextChangedListener(new PhoneNumWatcher(this));
        mPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.activity_login_cancel_image, R.id.activity_login_confirm_btn,
            R.id.activity_login_forget_password_text, R.id.activity_login_new_account_register_layout,
            R.id.activity_login_new_account_weixin_image, R.id.activity_login_password_visibility_btn})
    public void onViewClicked(View view) {
        // Dispatches on view id. The forget-password and register links open the same screen and
        // differ only in the type string passed to toRegisterFindPassword.
        switch (view.getId()) {
            case R.id.activity_login_cancel_image:
                this.finish();
                break;
            case R.id.activity_login_confirm_btn:
                this.login();
                break;
            case R.id.activity_login_forget_password_text:
                jumperApi.toRegisterFindPassword("type_find_password").start(this);
                break;
            case R.id.activity_login_new_account_register_layout:
                jumperApi.toRegisterFindPassword("type_register").start(this);
                break;
            case R.id.activity_login_new_account_weixin_image:
                // This only starts WeChat authorization; sign-in continues in wxAction when a
                // WXLoginEvent arrives.
                WeChatUtils.loginWeChat();
                break;
            case R.id.activity_login_password_visibility_btn:
                // The input type, icon and flag change together so the next press takes the other
                // branch.
                if (passwordVisible) {
                    //隐藏密码
                    hidePassword(mPasswordEdit);
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible = false;
                } else {
                    //显示密码
                    showPassword(mPasswordEdit);
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible = true;
                }
                break;
        }
    }

    /**
     * Checks the phone number first, then the password, and stops at the first empty one with a
     * toast. The dialog is dismissed first thing in the success callback, before parsing, so it
     * closes whether or not check() passes.
     */
    private void login() {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...").setCancelable(false).setCanceledOnTouchOutside(false).create();
        loadingDialog.show();

        // The result is observed on the main thread because the callback dismisses the dialog,
        // shows toasts and calls finish().
        disposable = api.login(password, phoneNum, null, 3, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    loadingDialog.dismiss();
                    LoginDataResponse response = LoginDataResponse.parseLoginJson(obj, false);
                    // On failure the user stays on the form and sees the text from response.msg.
                    if (response.check()) {
                        UserSession.onLogin(response.obj);
                        finish();
                    } else {
                        ToastUtils.show(response.msg);
                    }
                });
    }

    /**
     * Follows the same flow as login() but uses CommunityServices.api and parses with the WeChat
     * flag set to true. A failed check() shows no error here. Instead it saves response.obj
     * through UserSession.saveLoginData and opens the new-associated-account screen.
     */
    private void loginWithWeixin(String authCode) {
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...").setCancelable(false).setCanceledOnTouchOutside(false).create();
        loadingDialog.show();

        disposable = CommunityServices.api.loginWithWeixin(authCode, "app_community", "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    loadingDialog.dismiss();
                    LoginDataResponse response = LoginDataResponse.parseLoginJson(obj, true);
                    if (response.check()) {
                        UserSession.onLogin(response.obj);
                        finish();
                    } else {
                        UserSession.saveLoginData(response.obj);
                        jumperApi.toNewAssociatedAccount().start(this);
                    }
                });
    }


    /**
     * The event bus delivers this on the main thread, which loginWithWeixin needs because it
     * creates and shows a dialog. A null event is ignored.
     */
    @Event(runOn = ThreadType.MAIN)
    void wxAction(WXLoginEvent wxLoginEvent) {
        if (wxLoginEvent != null) {
            loginWithWeixin(wxLoginEvent.authCode);
        }
    }

    /*如果是密码可见，则隐藏*/
    private void hidePassword(EditText editText) {
        this.setPasswordVisibleOrInvisible(false, editText);
    }

    private void showPassword(EditText editText) {
        this.setPasswordVisibleOrInvisible(true, editText);
    }

    /**
     * Switching between the visible and hidden password variations changes how the text is drawn,
     * not its content. setInputType can move the cursor, so the selection is then placed at the
     * end of the text, which is position 0 when the field is empty.
     */
    private void setPasswordVisibleOrInvisible(boolean isVisible, EditText editText) {
        if (isVisible) {
            //显示为普通文本
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }
}
