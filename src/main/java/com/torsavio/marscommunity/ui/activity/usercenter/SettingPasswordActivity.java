/*
 * Screen for setting or recovering the account password with a phone number, an SMS code and a
 * repeated new password. initViews picks the mode from an intent extra and fills the phone field
 * from UserSession. Tapping the code label checks that the number is registered, then sends a
 * signed SMS-code request and starts a 60-second countdown on success. Tapping the action label
 * validates the inputs in a fixed order and calls the reset API; success logs out, posts
 * LogoutEvent and closes this and three other activities. All requests share the inherited
 * disposable field, so only the latest one is stored.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@ContentLayout(value = R.layout.activity_setting_password)
public class SettingPasswordActivity extends BaseActivity {
    @BindView(R.id.setting_password_cancel)
    TextView mTitleSettingPasswordCancel;
    @BindView(R.id.setting_password_title)
    TextView mTitleSettingPasswordTitle;
    @BindView(R.id.setting_password_action)
    TextView mTitleSettingPasswordAction;
    @BindView(R.id.phone_num_value_edit)
    EditText mPhoneNumValueEdit;
    @BindView(R.id.vcode_text_edit)
    EditText mVcodeTextEdit;
    @BindView(R.id.vcode_text)
    TextView mVcodeText;
    @BindView(R.id.password_text_edit)
    EditText mPasswordTextEdit;
    @BindView(R.id.password_text_visibility_image)
    ImageView mPasswordTextVisibilityImage;
    @BindView(R.id.password_confirm_text_edit)
    EditText mPasswordConfirmTextEdit;
    @BindView(R.id.password_confirm_text_visibility_image)
    ImageView mPasswordConfirmTextVisibilityImage;
    /**
     * Flags for whether each password field shows plain text; each visibility icon flips its own
     * flag.
     */
    private boolean passwordVisible;
    private boolean confirmPasswordVisible;
    /**
     * Taken from the type_setting_find_password extra: type_find_password means recovery and any
     * other value means setting. It is dereferenced in initViews, on submit and in the reset
     * callback, so the extra must be present.
     */
    private String settingType;
    /**
     * Created in onResume when absent, cancelled and nulled in releaseResources, and started only
     * after a successful SMS-code request.
     */
    private VcodeCountDownTimer countDownTimer;
    /**
     * Read by the submit checks rather than taken from the edit texts on click; TextUtils.isEmpty
     * treats null and "" alike as missing.
     */
    String verifyCode;
    String password;
    String confirmPassword;
    /**
     * Starts as "" so the phone checks report it as missing until it is filled.
     */
    String phoneNumber = "";

    @Override
    protected String getPageName() {
        return "SettingPasswordActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            settingType = getIntent().getStringExtra("type_setting_find_password");
            // In recovery mode, the phone field is locked only when the session already holds a
            // number. Otherwise the user types one and a PhoneNumberTextWatcher bound to this
            // activity is attached.
            if (settingType.equals("type_find_password")) {
                mTitleSettingPasswordTitle.setText("找回密码");
                phoneNumber = UserSession.getPhoneNum();
                if (!TextUtils.isEmpty(phoneNumber)){
                    mPhoneNumValueEdit.setText(phoneNumber);
                    mPhoneNumValueEdit.setEnabled(false);
                }else {
                    mPhoneNumValueEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
                }
            } else {
                // Setting mode always shows the session's number and locks the field.
                mTitleSettingPasswordTitle.setText("设置密码");
                phoneNumber = UserSession.getPhoneNum();
                mPhoneNumValueEdit.setText(phoneNumber);
                mPhoneNumValueEdit.setEnabled(false);
            }
        }

        mTitleSettingPasswordTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleSettingPasswordCancel.setText("取消");
        mTitleSettingPasswordAction.setText("完成");
        mTitleSettingPasswordAction.setTextColor(Color.parseColor("#ECB200"));
        mPasswordTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
        mPasswordConfirmTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
        // Both fields start hidden, matching the visibility icon set just above.
        passwordVisible = false;
        confirmPasswordVisible = false;

        // Each watcher gets this activity instance; the values the submit checks read live in the
        // activity's fields.
        mVcodeTextEdit.addTextChangedListener(new VcodeInputTextWatcher(this));
            mPasswordTextEdit.addTextChangedListener(new PasswordTextWatcher(this));
            mPasswordConfirmTextEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops further onTick and onFinish calls on the label. Nulling lets onResume
        // build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built only when absent, so a countdown still running survives a pause and resume. It
        // runs 60 seconds in one-second ticks.
        if (countDownTimer == null) {
            countDownTimer = new VcodeCountDownTimer(60000, 1000);
        }
    }

    @OnClick({R.id.setting_password_cancel, R.id.setting_password_action, R.id.vcode_text, R.id.password_text_visibility_image, R.id.password_confirm_text_visibility_image})
    public void onViewClicked(View view) {
        // Dropping rapid repeats keeps a double tap from sending a code or reset request twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting_password_cancel: {
                finish();
                break;
            }
            case R.id.vcode_text: {
                fetchVerifyCode();
                break;
            }
            // Checks stop at the first failure, so only one toast appears. For example, "abc12" is
            // 5 characters and fails the 6-to-16 length rule before containsDigitAndLetter is
            // consulted; a 17-character password fails the same rule.
            case R.id.setting_password_action: {
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show("请输入手机号码");
                    return;
                }else if (!PhoneUtils.isPhoneNumber(phoneNumber)){
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }else if (TextUtils.isEmpty(verifyCode)){
                    ToastUtils.show("请输入验证码");
                    return;
                }else if (TextUtils.isEmpty(password)){
                    ToastUtils.show("请输入密码");
                    return;
                }else if (TextUtils.isEmpty(confirmPassword)){
                    ToastUtils.show("请确认密码");
                    return;
                }else if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.show("密码长度范围6到16");
                    return;
                } else if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                    ToastUtils.show("确认密码长度范围6到16");
                    return;
                }else if (!EmojiChecker.containsDigitAndLetter(password)){
                    ToastUtils.show("密码必须同时包含数字和字母");
                    return;
                }else if (!EmojiChecker.containsDigitAndLetter(confirmPassword)){
                    ToastUtils.show("确认密码必须同时包含数字和字母");
                    return;
                }else if (!password.equals(confirmPassword)){
                    ToastUtils.show("两次输入不一致");
                    return;
                }
                // Both modes call submitPasswordReset with the same arguments and randnum 2. The
                // mode changes only the success toast.
                if (settingType.equals("type_find_password")) {
                    submitPasswordReset(phoneNumber, password, verifyCode, 2);
                } else {
                    submitPasswordReset(phoneNumber, password, verifyCode, 2);
                }
            }
            break;
            // Each toggle changes the input type, swaps the icon and flips its own flag, so the
            // two fields switch independently.
            case R.id.password_text_visibility_image: {
                if (passwordVisible) {
                    hidePassword(mPasswordTextEdit);
                    mPasswordTextVisibilityImage.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible = false;
                } else {
                    showPassword(mPasswordTextEdit);
                    mPasswordTextVisibilityImage.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible = true;
                }

            }
            break;
            case R.id.password_confirm_text_visibility_image: {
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
            }
            default:
                break;

        }
    }

    /**
     * Shows msg centred on screen in a Toast whose view is inflated from the identify-code dialog
     * layout. duration goes straight to Toast.setDuration.
     */
    private void showCustomToast(Context context, int duration, String msg) {
        Toast t = new Toast(context);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView text = (TextView) view.findViewById(R.id.activity_login_identify_code_dialog_text);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setView(view);
        t.setDuration(duration);
        t.show();
    }

    public void requestSmsCode(String countrycode, String phonenum, int verifcategory) {
        // The nonce is a random int from 0 to Integer.MAX_VALUE - 1. The timestamp is the current
        // time in milliseconds, as a string.
        String nonce = new SecureRandom().nextInt(Integer.MAX_VALUE) + "";
        String timestamp = System.currentTimeMillis() + "";

        String key = "countrycode";
        String key1 = "phonenum";
        String key2 = "verifcategory";
        String key3 = "nonce";
        String key4 = "timestamp";

        // TreeMap sorts by key, so values are appended in the order countrycode, nonce, phonenum,
        // timestamp, verifcategory, whatever order they are put in.
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put(key, countrycode);
        treeMap.put(key1, phonenum);
        treeMap.put(key2, verifcategory);
        treeMap.put(key3, nonce);
        treeMap.put(key4, timestamp);

        // Sign: parameter values in key order, followed by the app key, then hashed
        StringBuilder signStringBuilder = new StringBuilder();
        Set<Map.Entry<String, Object>> entries = treeMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            signStringBuilder.append(entry.getValue());
        }

        // For example, values 86, 42, 555, 1000 and 2 for those keys in that order give
        // "864255510002" before the key string is appended.
        signStringBuilder.append("APP_SIGN_KEY_PLACEHOLDER");
        String sign = Md5Utils.md5(signStringBuilder.toString());
        sendVerifyRequest(countrycode, phonenum, 2, nonce, timestamp, sign);
    }

    /**
     * countDownTimer is non-null here only between onResume and releaseResources.
     */
    private void sendVerifyRequest(String countrycode, String phonenum, int verifcategory, String nonce, String timestamp, String sign) {
        cancelDisposable();
        // On success, the server message goes to the custom toast and the phone field is locked so
        // the number that received the code stays fixed. The countdown then starts. Any other
        // reply only toasts the message.
        disposable = api.requestVerifyCode(countrycode, phonenum, verifcategory, nonce, timestamp, sign, 2, this, data -> {
            if (data.checkErrorCode()) {
                showCustomToast(SettingPasswordActivity.this,2000,data.msg);
                mPhoneNumValueEdit.setEnabled(false);
                countDownTimer.start();
            } else {
                ToastUtils.show(data.msg);
            }
        });
    }

    // 129 = text password input type
    private void hidePassword(EditText editText) {
        editText.setInputType(129);
        Editable editable = editText.getText();
        // Putting the selection at the end keeps the cursor after the last character once the
        // input type has changed.
        Selection.setSelection(editable, editable.length());
    }

    // 144 = visible password input type
    private void showPassword(EditText editText) {
        editText.setInputType(144);
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then calls the reset API with the arguments
     * unchanged.
     */
    public void submitPasswordReset(String phonenum, String password, String verifyCode, int randnum) {
        final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).create();
        loadingDialog.show();

        cancelDisposable();
        disposable = api.resetPasswordApi(phonenum, password, verifyCode, randnum, this, data -> {
            // Dismissing first means the dialog goes away on success and failure alike.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (data.checkErrorCode()) {
                // logout runs before LogoutEvent is posted, so subscribers receive the event after
                // the session call has returned.
                UserSession.logout();
                AppGlobals.eventBus.post(new LogoutEvent());
                if (settingType.equals("type_find_password")) {
                    ToastUtils.show("更新成功");
                } else {
                    ToastUtils.show("设置成功");
                }
                // GlobalApplication finishes three other activities by class, then this activity
                // finishes itself.
                GlobalApplication.finishActivity(NewChangePasswordActivity.class);
                GlobalApplication.finishActivity(AccountSecurityActivity.class);
                GlobalApplication.finishActivity(SettingActivity.class);
                finish();
            } else {
                ToastUtils.show(data.msg);
            }
        });
    }

    /**
     * Runs the same phone checks as submit, then asks whether the number is registered.
     */
    private void fetchVerifyCode() {
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtils.show("请输入手机号码");
            return;
        }else if (!PhoneUtils.isPhoneNumber(phoneNumber)){
            ToastUtils.show("手机号码格式不正确");
            return;
        }

        cancelDisposable();
        disposable = api.checkPhoneRegistered(phoneNumber, this, data -> {
            // The three checks are independent ifs, not else-ifs. A result that matches more than
            // one runs each matching branch. A success result requests an SMS code with country
            // code 86 and category 2; code -1 opens the not-registered dialog; code 0 toasts the
            // server message.
            if (data.checkErrorCode()) {
                requestSmsCode("86", phoneNumber, 2);
            }
            if (data.code == -1){
                showConfirmDialog("手机号未注册,请用验证码注册登录");
            }
            if (data.code == 0){
                ToastUtils.show(data.msg);
            }
        });
    }

    /**
     * The dialog's single button dismisses it, opens SMS login through jumperApi and finishes this
     * screen.
     */
    private void showConfirmDialog(String message) {
        final LoginJudgeDialog dialog = new LoginJudgeDialog(this);
        dialog.setMessage(message);
        dialog.setButton("确定", ()->{
            dialog.dismiss();
            jumperApi.toSmsLogin().start(SettingPasswordActivity.this);
            finish();
        });

        // The decor padding is cleared so the width set below is not inset.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Uses the shorter screen side: for example, 1080 on a 1080x1920 portrait display. Height
        // wraps the content and the dialog is centred.
        lp.width = screenWidth <= screenHeight ? screenWidth:screenHeight;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Drives the code label. Each tick greys it, makes it unclickable and shows the whole seconds
     * left; onFinish restores the retry text, the accent colour and clickability.
     */
    class VcodeCountDownTimer extends CountDownTimer {

        public VcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mVcodeText.setTextColor(Color.parseColor("#666666"));
            mVcodeText.setClickable(false);
            // Integer division truncates, so 45600 ms left shows "45s".
            String countDownText = (millisUntilFinished / 1000) + "s";
            mVcodeText.setText(countDownText);
        }

        @Override
        public void onFinish() {
            mVcodeText.setText("重新获取");
            mVcodeText.setTextColor(Color.parseColor("#ECB200"));
            mVcodeText.setClickable(true);
        }
    }
}
