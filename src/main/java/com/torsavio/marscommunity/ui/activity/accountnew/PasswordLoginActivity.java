/*
 * A phone-and-password sign-in screen. Two text watchers feed the trimmed phone number and
 * password into fields, and the login button is enabled only while both are present and the number
 * passes PhoneUtils.isPhoneNumber. Tapping login checks the input again, then chains three network
 * calls: a registration check, a password-set check and the login itself. Each step starts only
 * when the previous response's checkErrorCode() returns true, and all three share one loading
 * dialog and the inherited disposable field. A code of -1 from either check opens a dialog that
 * leads to SMS login, and a WXLoginEvent drives a separate WeChat login path that also ends in
 * UserSession.onLogin and finish() on success.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.account.LoginData;
import com.torsavio.marscommunity.event.WXLoginEvent;
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.usercenter.LoginJudgeDialog;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.util.WeChatUtils;
import com.torsavio.marscommunity.view.DrawableTextView;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import io.reactivex.android.schedulers.AndroidSchedulers;

@ContentLayout(R.layout.activity_password_login)
public class PasswordLoginActivity extends BaseActivity {

    @BindView(R.id.activity_password_login_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_password_login_sms_login_text)
    TextView mSmsLoginText;
    @BindView(R.id.activity_password_login_phone_num_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.activity_password_login_password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.activity_password_login_password_visibility_btn)
    ImageView mPasswordVisibilityBtn;
    @BindView(R.id.activity_password_login_error_text)
    DrawableTextView mErrorText;
    @BindView(R.id.activity_password_login_forget_password_text)
    TextView mForgetPasswordText;
    @BindView(R.id.activity_password_login_login_text)
    TextView mLoginText;
    @BindView(R.id.activity_password_login_weixin_image)
    ImageView mWeixinImage;
    @BindView(R.id.activity_password_login_protocol_text)
    TextView mProtocolText;

    /**
     * Tracks which icon mPasswordVisibilityBtn shows. False means the input is masked and the
     * open-eye icon is displayed, and only onViewClicked toggles it.
     */
    private boolean passwordVisible;
    /**
     * Holds the trimmed text from the watchers. It is null until the first callback and "" after
     * the field is cleared, and TextUtils.isEmpty treats both the same, so the checks below need
     * no separate null test.
     */
    private String phoneNumber;
    private String password;

    /**
     * showMessageDialog shows this when the registration check returns code -1, and shows
     * passwordNotSetMessage when the password-set check returns code -1.
     */
    private String notRegisteredMessage = "手机号未注册,请用验证码注册登录";
    private String passwordNotSetMessage = "手机号未设置密码,请用验证码登录";

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        initLoginViews();
    }

    private void initLoginViews() {
        // Starts from the masked state and a disabled grey button, so the watchers' isEnabled
        // checks begin from a known state.
        passwordVisible = false;
        mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mLoginText.setEnabled(false);
        mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
        mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
        // 输入手机号监听
        mPhoneNumEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // 输入密码监听
        mPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * 手机号编辑监听器回调
     *
     * @param s 监听到的内容
     */
    void onPhoneChanged(Editable s) {
        // Enables the button only when the stored password is non-empty and the trimmed number
        // passes PhoneUtils.isPhoneNumber. For example, a valid number with password still ""
        // leaves it disabled. The isEnabled guards apply the background and colour only when the
        // state actually flips, not on every keystroke.
        if (!TextUtils.isEmpty(s)) {
            phoneNumber = s.toString().trim();
            if (!TextUtils.isEmpty(password) && PhoneUtils.isPhoneNumber(phoneNumber)) {
                if (!mLoginText.isEnabled()) {
                    mLoginText.setBackgroundResource(R.mipmap.sms_login_login_bg);
                    mLoginText.setTextColor(Color.parseColor("#222222"));
                    mLoginText.setEnabled(true);
                }
            } else {
                if (mLoginText.isEnabled()) {
                    mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                    mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                    mLoginText.setEnabled(false);
                }
            }
        } else {
            phoneNumber = "";
            if (mLoginText.isEnabled()) {
                mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                mLoginText.setEnabled(false);
            }
        }
    }

    /**
     * 密码编辑监听器回调
     *
     * @param s 监听到的内容
     */
    void onPasswordChanged(Editable s) {
        // Mirrors onPhoneChanged with the roles swapped: the password is stored and the phone
        // number is re-checked, so whichever field changed last decides the button state. Trimming
        // means "  abc " is stored as "abc".
        if (!TextUtils.isEmpty(s)) {
            password = s.toString().trim();
            if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isPhoneNumber(phoneNumber)) {
                if (!mLoginText.isEnabled()) {
                    mLoginText.setBackgroundResource(R.mipmap.sms_login_login_bg);
                    mLoginText.setTextColor(Color.parseColor("#222222"));
                    mLoginText.setEnabled(true);
                }
            } else {
                if (mLoginText.isEnabled()) {
                    mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                    mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                    mLoginText.setEnabled(false);
                }
            }
        } else {
            password = "";
            if (mLoginText.isEnabled()) {
                mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                mLoginText.setEnabled(false);
            }
        }
    }

    /**
     * One handler for the seven clickable views. The generated binding forwards each of their
     * clicks here, and the handler switches on the view id.
     */
    @OnClick({R.id.activity_password_login_cancel_image, R.id.activity_password_login_sms_login_text,
            R.id.activity_password_login_password_visibility_btn, R.id.activity_password_login_forget_password_text,
            R.id.activity_password_login_login_text, R.id.activity_password_login_weixin_image, R.id.activity_password_login_protocol_text})
    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeated tap. This is on top of the
        // debouncing listener that the binding installs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_password_login_cancel_image:
                finish();
                break;
            // finish() runs after starting SMS login, so this screen is not left beneath it.
            case R.id.activity_password_login_sms_login_text:
                // 跳转验证码登录
                CommunityServices.jumperApi.toSmsLogin().start(this);
                finish();
                break;
            case R.id.activity_password_login_password_visibility_btn:
                // Flips the input type, the icon and the flag together, so passwordVisible keeps
                // matching what the icon shows.
                if (passwordVisible) {
                    hidePassword(mPasswordEdit);
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible = false;
                } else {
                    showPassword(mPasswordEdit);
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible = true;
                }
                break;
            case R.id.activity_password_login_forget_password_text:
                // 跳转找回密码
                CommunityServices.jumperApi.toSettingPassword("type_find_password")
                        .start(this);
                break;
            case R.id.activity_password_login_login_text:
                login();
                break;
            case R.id.activity_password_login_weixin_image:
                // 微信登录
                WeChatUtils.loginWeChat();
                break;
            case R.id.activity_password_login_protocol_text:
                // 查看协议
                CommunityServices.jumperApi.toWebView(AppConfig.getBaseUrl() + "/protocol", "示例社区用户服务协议")
                        .start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 密码登陆
     */
    private void login() {
        // The checks run in order and only the first failure is toasted. Length is measured after
        // trimming: a 5-character password shows the range message, 6 to 16 characters pass, and
        // 17 fails.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("密码长度范围6到16");
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show("手机号码格式不正确");
        } else {
            // 手机号是否注册
            final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage("加载中...")
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .create();
            loadingDialog.show();
            // cancelDisposable from BaseActivity is called before the disposable field is
            // overwritten by the new request.
            cancelDisposable();
            // The three ifs are independent. When checkErrorCode() is true the chain moves on with
            // the dialog still showing, code -1 offers SMS registration through showMessageDialog,
            // and code 0 dismisses the dialog and toasts the server message.
            disposable = CommunityServices.api.checkPhoneRegistered(phoneNumber, this, data -> {
                if (data.checkErrorCode()) {
                    checkPasswordSet(loadingDialog);
                }
                if (data.code == -1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showMessageDialog(notRegisteredMessage);
                }
                if (data.code == 0) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show(data.msg);
                }
            });
        }
    }

    /**
     * 手机号密码是否已经设置
     */
    private void checkPasswordSet(LoadingDialog loadingDialog) {
        // This is the second step and is reached only from the registration callback. It reuses
        // the same dialog, replaces disposable with its own request and branches the same way: on
        // to loginWithPassword, passwordNotSetMessage for code -1, or a toast of msg for code 0.
        disposable = CommunityServices.api.checkPasswordSetApi(phoneNumber, this, data -> {
            if (data.checkErrorCode()) {
                loginWithPassword(loadingDialog);
            }
            if (data.code == -1) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showMessageDialog(passwordNotSetMessage);
            }
            if (data.code == 0) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show(data.msg);
            }
        });
    }

    /**
     * 密码登录
     */
    private void loginWithPassword(LoadingDialog loadingDialog) {
        // Hides any earlier wrong-password notice before the new attempt. Only a later code -3
        // shows it again.
        mErrorText.setVisibility(View.INVISIBLE);

        // The fields are checked again here because the watchers can change phoneNumber and
        // password while the two earlier requests are in flight.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show("手机号码格式不正确");
        } else {
            // observeOn(mainThread) lets the callback touch views, show toasts and finish the
            // activity.
            disposable = CommunityServices.api.login(password, phoneNumber, null, 3, "android")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The dialog is dismissed before the isReleased check, so it closes even when
                        // the screen is going away. The response is acted on only while the
                        // activity is alive.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isNotReleased()) {
                            // The parse flag is false here and true in loginByWeixin. If check()
                            // passes, the user is logged in and the screen closes; code -3 reveals
                            // mErrorText, and any other code toasts msg.
                            LoginDataResponse loginDataResponse = LoginDataResponse.parseLoginJson(o, false);
                            LoginData loginData = loginDataResponse.obj;
                            if (loginDataResponse.check()) {
                                UserSession.onLogin(loginData);
                                PasswordLoginActivity.this.finish();
                            } else if (loginDataResponse.code == -3) {
                                mErrorText.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show(loginDataResponse.msg);
                            }
                        }
                    });
        }
    }

    /**
     * 微信关联登录
     *
     * @param token 微信登录认证码
     */
    private void loginByWeixin(String token) {
        // Handles its dialog like the password path but makes no prior checks. When check() fails,
        // the LoginData is still saved and the user is sent to the account-association screen
        // instead of seeing an error.
        final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();
        disposable = CommunityServices.api.loginWithWeixin(token, "app_community", "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (isNotReleased()) {
                        LoginDataResponse loginDataResponse = LoginDataResponse.parseLoginJson(o, true);
                        LoginData loginData = loginDataResponse.obj;
                        if (loginDataResponse.check()) {
                            UserSession.onLogin(loginData);
                            //微信登录成功后关闭页面
                            PasswordLoginActivity.this.finish();
                        } else {
                            //保存登录数据
                            UserSession.saveLoginData(loginData);
                            CommunityServices.jumperApi.toNewAssociatedAccount().start(this);
                        }
                    }
                });
    }

    /**
     * 监听微信登录
     */
    @Event(runOn = ThreadType.MAIN)
    void wxAction(WXLoginEvent event) {
        // @Event delivers this on the main thread. A null event is ignored; otherwise its authCode
        // is passed to loginByWeixin.
        if (event == null) {
            return;
        }
        loginByWeixin(event.authCode);
    }

    /**
     * 密码不可见
     *
     * @param edit 密码输入框
     */
    private void hidePassword(EditText edit) {
        // The selection is moved to the end of the text after the input type changes, so the
        // cursor sits after the last character. showPassword does the same for the visible
        // variant.
        edit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        Editable editable = edit.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 密码可见
     *
     * @param edit 密码输入框
     */
    private void showPassword(EditText edit) {
        edit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Editable editable = edit.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 提示弹窗，确定后跳转验证码登录
     *
     * @param message 提示内容
     */
    private void showMessageDialog(String message) {
        // The confirm button dismisses the dialog, opens SMS login and finishes this screen.
        LoginJudgeDialog dialog = new LoginJudgeDialog(this);

        dialog.setMessage(message);
        dialog.setButton("确定",
                () -> {
                    //把弹窗取消掉
                    dialog.dismiss();
                    CommunityServices.jumperApi.toSmsLogin().start(this);
                    finish();
                });
        // Before show(), the window padding is cleared and the width is set to the shorter screen
        // side, with height wrapping content and gravity centred. For example, a 1080x1920 screen
        // gives a width of 1080, and so does 1920x1080 in landscape.
        Window window = dialog.getWindow();

        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        int smallerDimension = width < height ? width : height;
        lp.width = smallerDimension;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected String getPageName() {
        // Returns this fixed string as the page name to BaseActivity.
        return "PasswordLoginActivity";
    }
}
