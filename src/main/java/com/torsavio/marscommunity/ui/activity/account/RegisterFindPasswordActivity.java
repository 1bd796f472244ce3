/*
 * Drives one screen used for both registration and password reset. The
 * "register_find_password_type" intent extra is read in initPage and sets the title and
 * verifyCategory: 1 for register, 2 for find password. onViewClicked reads the phoneNum,
 * verifyCode, password and confirmPassword fields. The code button builds a signed request in
 * requestVerifyCode and passes it to sendVerifyCode. The confirm button validates the fields and
 * then calls register or resetPassword, each of which shows a loading dialog and hands it to a
 * result callback. A ResendCodeTimer is created in onResume and cancelled in releaseResources. The
 * three request methods each call cancelDisposable() before storing their new subscription in the
 * shared disposable field.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

@ContentLayout(R.layout.activity_register_find_password)
public class RegisterFindPasswordActivity extends BaseActivity {

    @BindView(R.id.activity_register_cancel_image)
    ImageView mActivityRegisterCancelImage;
    @BindView(R.id.activity_register_title_text)
    TextView mActivityRegisterTitleText;
    @BindView(R.id.activity_register_phone_num_edit)
    EditText mActivityRegisterPhoneNumEdit;
    @BindView(R.id.activity_register_identify_code_edit)
    EditText mActivityRegisterIdentifyCodeEdit;
    @BindView(R.id.activity_register_identify_code_btn)
    TextView mActivityRegisterIdentifyCodeBtn;
    @BindView(R.id.activity_register_password_edit)
    EditText mActivityRegisterPasswordEdit;
    @BindView(R.id.activity_register_password_visibility_btn)
    ImageView mActivityRegisterPasswordVisibilityBtn;
    @BindView(R.id.activity_register_confirm_password_edit)
    EditText mActivityRegisterConfirmPasswordEdit;
    @BindView(R.id.activity_register_confirm_password_visibility_btn)
    ImageView mActivityRegisterConfirmPasswordVisibilityBtn;
    @BindView(R.id.activity_register_confirm_btn)
    TextView mActivityRegisterConfirmBtn;
    @BindView(R.id.activity_register_confirm_password_rule_text)
    TextView mActivityRegisterConfirmPasswordRuleText;

    /**
     * Keeps the raw extra value. The confirm handler compares it with "type_find_password" and
     * treats any other value as registration.
     */
    private String pageType;
    /**
     * Set only in initPage, and it stays 0 when the extra matches neither case.
     */
    private int verifyCategory;
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * The click handlers read these fields instead of the EditText text. No code in this class
     * assigns them.
     */
    String phoneNum, verifyCode, password, confirmPassword;
    /**
     * Created in onResume when null, then cancelled and cleared in releaseResources, so a later
     * onResume builds a fresh one.
     */
    ResendCodeTimer countDownTimer;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "RegisterFindPasswordActivity";
    }

    @Override
    protected void initViews() {
        addTextWatchers();
        initPage();
    }

    private void initPage() {
        passwordVisible = false;
        confirmPasswordVisible = false;
        mActivityRegisterPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mActivityRegisterConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        mActivityRegisterConfirmPasswordRuleText.setVisibility(View.GONE);

        // Only the two known type strings change the title and verifyCategory. The bold typeface
        // is applied in every case.
        if (getIntent() != null) {
            pageType = getIntent().getStringExtra("register_find_password_type");
            switch (pageType) {
                case "type_register":
                    mActivityRegisterTitleText.setText("注册");
                    verifyCategory = 1;
                    break;
                case "type_find_password":
                    mActivityRegisterTitleText.setText("找回密码");
                    verifyCategory = 2;
                    break;
            }
            mActivityRegisterTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void addTextWatchers() {
        mActivityRegisterPhoneNumEdit.addTextChangedListener(new RegisterPhoneNumWatcher(this));
        mActivityRegisterIdentifyCodeEdit.addTextChangedListener(new IdentifyCodeWatcher(this));
        mActivityRegisterPasswordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
        mActivityRegisterConfirmPasswordEdit.addTextChangedListener(new NickNameWatcher(this));
    }

    @Override
    protected void releaseResources() {
        // After cancel() the timer stops ticking, so onTick and onFinish no longer touch the
        // button once resources are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps an existing timer across resumes, so a countdown already in
        // progress is not replaced. 60000 ms with 1000 ms ticks gives a countdown of about sixty
        // seconds.
        if (countDownTimer == null) {
            countDownTimer = new ResendCodeTimer(60000, 1000);
        }
    }

    /**
     * Builds the request signature. TreeMap orders entries by key, so values are joined in key
     * order: countrycode, nonce, phonenum, timestamp, verifcategory. A fixed suffix is then
     * appended, and the MD5 of the whole string becomes the sign. Example: "86", nonce "123",
     * phone P, time T and category 1 give "86" + "123" + P + T + "1" + suffix, with nothing
     * between the values.
     */
    public void requestVerifyCode(String countryCode, String phoneNum, int smsType) {
        Map<String, Object> params = new TreeMap<String, Object>();
        // nextInt(Integer.MAX_VALUE) returns 0 to 2147483646, so the nonce is a decimal string of
        // one to ten digits.
        String nonce = "" + new SecureRandom().nextInt(Integer.MAX_VALUE);
        // Milliseconds since the epoch as a decimal string. The same string is both signed and
        // sent.
        String timesimg = "" + (long) System.currentTimeMillis();
        params.put("countrycode", countryCode);
        params.put("phonenum", phoneNum);
        params.put("verifcategory", smsType);
        params.put("nonce", nonce);
        params.put("timestamp", timesimg);
        // the sign is the digest of the values in key order followed by the salt
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getValue());
        }
        sb.append("SIGN_SALT_PLACEHOLDER");
        String sign = Md5Utils.md5(sb.toString());
        sendVerifyCode(countryCode, phoneNum, verifyCategory, nonce, timesimg, sign);
    }

    /**
     * Validates the phoneNum field, not the phoneNum argument. An empty value and a wrongly
     * formatted value each get their own toast. Otherwise any earlier request is cancelled, and
     * the reply goes to RegisterFindPasswordCodeCallback.
     */
    private void sendVerifyCode(String countryCode, String phoneNum, int smsType, String nonce, String timestamp, String sign) {
        if (!TextUtils.isEmpty(this.phoneNum)) {
            if (PhoneUtils.isPhoneNumber(this.phoneNum)) {
                cancelDisposable();
                disposable = api.requestVerifyCode(countryCode, phoneNum, smsType, nonce, timestamp, sign, 2,
                        this, new RegisterFindPasswordCodeCallback(this));
            } else {
                ToastUtils.show("请输入正确的手机号码");
            }
        } else {
            ToastUtils.show("请输入手机号");
        }
    }

    /**
     * On each tick the code button is disabled and shows the whole seconds left. onFinish restores
     * the label, colors and clickability.
     */
    class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mActivityRegisterIdentifyCodeBtn.setTextColor(Color.parseColor("#DA9500"));
            mActivityRegisterIdentifyCodeBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            mActivityRegisterIdentifyCodeBtn.setClickable(false);
            // Integer division truncates, so 59999 ms left shows "59s".
            String msg = millisUntilFinished / 1000 + "s";
            mActivityRegisterIdentifyCodeBtn.setText(msg);
        }

        @Override
        public void onFinish() {
            mActivityRegisterIdentifyCodeBtn.setText("获取验证码");
            mActivityRegisterIdentifyCodeBtn.setTextColor(Color.parseColor("#666666"));
            mActivityRegisterIdentifyCodeBtn.setBackgroundColor(Color.parseColor("#EEEEEE"));
            mActivityRegisterIdentifyCodeBtn.setClickable(true);
        }
    }

    @OnClick({R.id.activity_register_cancel_image, R.id.activity_register_identify_code_btn,
            R.id.activity_register_password_visibility_btn, R.id.activity_register_confirm_password_visibility_btn,
            R.id.activity_register_confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_register_cancel_image:
                this.finish();
                break;
            case R.id.activity_register_identify_code_btn:
                // The country code is fixed to "86" on this path.
                requestVerifyCode("86", phoneNum, verifyCategory);
                break;
            case R.id.activity_register_password_visibility_btn:
                if (passwordVisible) {
                    mActivityRegisterPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible = false;
                    hidePassword(mActivityRegisterPasswordEdit);
                } else {
                    mActivityRegisterPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible = true;
                    showPassword(mActivityRegisterPasswordEdit);
                }
                break;
            case R.id.activity_register_confirm_password_visibility_btn:
                if (confirmPasswordVisible) {
                    mActivityRegisterConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    confirmPasswordVisible = false;
                    hidePassword(mActivityRegisterConfirmPasswordEdit);
                } else {
                    mActivityRegisterConfirmPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    confirmPasswordVisible = true;
                    showPassword(mActivityRegisterConfirmPasswordEdit);
                }
                break;
            case R.id.activity_register_confirm_btn:
                // The checks run in this order: phone, code, password, confirm, match, length. The
                // first failure stops the handler. A mismatch shows the rule text instead of a
                // toast. The 6 to 16 character length rule, inclusive at both ends, is checked
                // only after the two passwords match, so a matching 5-character pair gets the
                // length toast.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show("请确认密码");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    mActivityRegisterConfirmPasswordRuleText.setVisibility(View.VISIBLE);
                    return;
                }
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.show("密码长度为6到16位之间");
                    return;
                }
                // The rule text is hidden again only after every check passes.
                mActivityRegisterConfirmPasswordRuleText.setVisibility(View.GONE);
                if (pageType.equals("type_find_password")) {//找回密码页面
                    resetPassword(phoneNum, password, verifyCode, verifyCategory);
                } else {//注册页面
                    register(phoneNum, password, verifyCode, verifyCategory);
                }
                break;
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
     * Works the same way as in the login screen: the input type switches between the visible and
     * hidden password variations, and then the cursor is moved to the end of the text.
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

    /**
     * Shows a non-cancelable dialog, cancels any running request and passes the dialog with this
     * activity to RegisterFindPasswordResultCallback.
     */
    public void register(String phoneNum, String password, String smsCode, int verifyCategory) {
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...").setCancelable(false).setCanceledOnTouchOutside(false).create();
        loadingDialog.show();
        cancelDisposable();
        disposable = api.register(phoneNum, password, smsCode, verifyCategory,
                this, new RegisterFindPasswordResultCallback(this, loadingDialog));
    }

    /**
     * Follows the same flow as register but calls resetPasswordApi and uses
     * RegisterFindPasswordResultWithClearCallback.
     */
    public void resetPassword(String phoneNum, String password, String smsCode, int verifyCategory) {
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...").setCancelable(false).setCanceledOnTouchOutside(false).create();
        loadingDialog.show();
        cancelDisposable();
        disposable = api.resetPasswordApi(phoneNum, password, smsCode, verifyCategory,
                this, new RegisterFindPasswordResultWithClearCallback(this, loadingDialog));
    }

    /**
     * Builds a centred toast from a custom layout. The text gets 85 px margins on the sides and
     * 120 px on the top and bottom. The toast is created with the given context, while the layout
     * is inflated with this activity.
     */
    void showIdentifyCodeToast(Context context, int duration, String showText) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView textView = view.findViewById(R.id.activity_login_identify_code_dialog_text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(85, 120, 85, 120);
        textView.setText(showText);
        textView.setLayoutParams(layoutParams);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
