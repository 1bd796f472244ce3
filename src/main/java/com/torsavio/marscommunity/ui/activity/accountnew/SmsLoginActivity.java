/*
 * Runs the phone-number and SMS-code login screen. Two text watchers feed onPhoneNumChanged and
 * onIdentifyCodeChanged, which cache the trimmed input and enable the code and login buttons only
 * when the number passes PhoneUtils.isPhoneNumber and the code has exactly six characters. The
 * code button first asks the server whether the number is registered; requestIdentifyCode then
 * signs the request with an MD5, and on success the 60-second VerifyCodeCountDownTimer starts.
 * Login repeats the registration check to choose its verification category, while WeChat login
 * arrives as a WXLoginEvent. Both login paths call UserSession.onLogin and finish on success.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.account.LoginData;
import com.torsavio.marscommunity.event.WXLoginEvent;
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.util.WeChatUtils;
import com.torsavio.marscommunity.view.DrawableTextView;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@ContentLayout(R.layout.activity_sms_login)
public class SmsLoginActivity extends BaseActivity {

    @BindView(R.id.activity_sms_login_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_sms_login_password_login_text)
    TextView mPasswordLoginText;
    @BindView(R.id.activity_sms_login_phone_num_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.activity_sms_login_identify_code_edit)
    EditText mIdentifyCodeEdit;
    @BindView(R.id.activity_sms_login_identify_code_btn)
    TextView mIdentifyCodeBtn;
    @BindView(R.id.activity_sms_login_error_text)
    DrawableTextView mErrorText;
    @BindView(R.id.activity_sms_login_login_text)
    TextView mLoginText;
    @BindView(R.id.activity_sms_login_weixin_image)
    ImageView mWeixinImage;
    @BindView(R.id.activity_sms_login_protocol_text)
    TextView mProtocolText;

    /**
     * Trimmed copy of the phone field, kept by onPhoneNumChanged and read by the click handlers
     * instead of the EditText. It is null before the first input and "" after the field is
     * cleared.
     */
    private String phoneNumber;
    /**
     * Trimmed copy of the code field. It is null until the first input and "" after clearing.
     * login() checks only that it is non-empty, not its length.
     */
    private String identifyCode;

    /**
     * Created in onResume; releaseResources cancels it and sets it to null.
     * sendIdentifyCodeRequest starts it without a null check, so it assumes onResume has already
     * run.
     */
    private VerifyCodeCountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        initButtons();
    }

    /**
     * Both action buttons start disabled and greyed; the watchers registered at the end are what
     * later switch them on.
     */
    private void initButtons() {
        mIdentifyCodeBtn.setEnabled(false);
        mIdentifyCodeBtn.setBackgroundResource(R.mipmap.login_vcode_no_click_bg);
        mIdentifyCodeBtn.setTextColor(Color.parseColor("#BCBCBC"));

        mLoginText.setEnabled(false);
        mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
        mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
        mPhoneNumEdit.addTextChangedListener(new PhoneNumTextWatcher(this));
        mIdentifyCodeEdit.addTextChangedListener(new IdentifyCodeTextWatcher(this));
    }

    //手机号码输入监听
    void onPhoneNumChanged(Editable s) {
        // An empty field takes the else branch, which disables both buttons and stores "" in
        // phoneNumber.
        if(!TextUtils.isEmpty(s)){
            phoneNumber = s.toString().trim();
            // The isEnabled checks skip resetting the background and colour on every keystroke
            // once the state already matches. Here, as in onIdentifyCodeChanged, login also
            // requires a six-character code.
            if(PhoneUtils.isPhoneNumber(phoneNumber)){
                //获取验证码按钮可点击
                if(!mIdentifyCodeBtn.isEnabled()){
                    mIdentifyCodeBtn.setEnabled(true);
                    mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_bg);
                    mIdentifyCodeBtn.setTextColor(Color.parseColor("#222222"));
                }
                //登录按钮可点击
                if(!TextUtils.isEmpty(identifyCode) && identifyCode.length() == 6){
                    if(!mLoginText.isEnabled()){
                        mLoginText.setEnabled(true);
                        mLoginText.setBackgroundResource(R.mipmap.sms_login_login_bg);
                        mLoginText.setTextColor(Color.parseColor("#222222"));
                    }
                }
            }else {
                //获取验证码按钮不可点击
                if(mIdentifyCodeBtn.isEnabled()){
                    mIdentifyCodeBtn.setEnabled(false);
                    mIdentifyCodeBtn.setBackgroundResource(R.mipmap.login_vcode_no_click_bg);
                    mIdentifyCodeBtn.setTextColor(Color.parseColor("#BCBCBC"));
                }
                //登录按钮不可点击
                if(mLoginText.isEnabled()){
                    mLoginText.setEnabled(false);
                    mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                    mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }
        }else {
            //获取验证码按钮不可点击
            if(mIdentifyCodeBtn.isEnabled()){
                mIdentifyCodeBtn.setEnabled(false);
                mIdentifyCodeBtn.setBackgroundResource(R.mipmap.login_vcode_no_click_bg);
                mIdentifyCodeBtn.setTextColor(Color.parseColor("#BCBCBC"));
            }
            //登录按钮不可点击
            if(mLoginText.isEnabled()){
                mLoginText.setEnabled(false);
                mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
            }

            phoneNumber = "";
        }
    }

    //验证码输入监听
    final void onIdentifyCodeChanged(Editable s) {
        if(!TextUtils.isEmpty(s)){
            identifyCode = s.toString().trim();
            // Login needs a cached, non-empty phone number that still passes isPhoneNumber, and a
            // code of exactly six characters, so typing a seventh character disables the button
            // again.
            if(!TextUtils.isEmpty(phoneNumber)){
                if(identifyCode.length() == 6 && PhoneUtils.isPhoneNumber(phoneNumber)){
                    if(!mLoginText.isEnabled()){
                        mLoginText.setEnabled(true);
                        mLoginText.setBackgroundResource(R.mipmap.sms_login_login_bg);
                        mLoginText.setTextColor(Color.parseColor("#222222"));
                    }
                }else {
                    if(mLoginText.isEnabled()){
                        mLoginText.setEnabled(false);
                        mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                        mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                    }
                }
            }else {
                if(mLoginText.isEnabled()){
                    mLoginText.setEnabled(false);
                    mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                    mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }

        }else {
            // Cleared to "" so that onPhoneNumChanged's length check fails and does not re-enable
            // login.
            identifyCode = "";
            //登录按钮不可点击
            if(mLoginText.isEnabled()){
                mLoginText.setEnabled(false);
                mLoginText.setBackgroundResource(R.mipmap.login_no_click_bg);
                mLoginText.setTextColor(Color.parseColor("#BCBCBC"));
            }
        }
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops the onTick and onFinish callbacks that would touch views after release.
        // Setting the field to null lets onResume build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a running timer across pause and resume instead of replacing it.
        // Each timer lasts 60,000 ms and ticks every 1,000 ms, so the label counts down in whole
        // seconds over one minute.
        if (countDownTimer == null) {
            countDownTimer = new VerifyCodeCountDownTimer(60000, 1000);
        }
    }

    @OnClick({R.id.activity_sms_login_cancel_image, R.id.activity_sms_login_identify_code_btn, R.id.activity_sms_login_login_text,
            R.id.activity_sms_login_weixin_image, R.id.activity_sms_login_password_login_text, R.id.activity_sms_login_protocol_text})
    public void onViewClicked(View view) {
        // When ClickUtils.isFastClick reports a fast repeat, the tap is dropped for every button,
        // on top of the binding's debouncing.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.activity_sms_login_cancel_image:
                finish();
                break;

            case R.id.activity_sms_login_identify_code_btn:
                if(TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show("请输入手机号码");
                    return;
                }

                if(!PhoneUtils.isPhoneNumber(phoneNumber)){
                    ToastUtils.show("手机号码格式错误");
                    return;
                }

                //二次确认验证码将发送的手机号码
                cancelDisposable();
                disposable = api.checkPhoneRegistered(phoneNumber, this, response -> {
                    // The three tests are independent ifs. A passing checkErrorCode requests with
                    // category 3, code 0 only shows the server message, and code -1 requests with
                    // category 1. The category becomes verifcategory in requestIdentifyCode.
                    if(response.checkErrorCode()){
                        requestIdentifyCode("86", phoneNumber, 3);
                    }

                    if(response.code == 0){
                        ToastUtils.show(response.msg);
                    }

                    if(response.code == -1){
                        //获取验证码
                        requestIdentifyCode("86", phoneNumber, 1);
                    }
                });
                break;

            case R.id.activity_sms_login_login_text:
                login();
                break;

            case R.id.activity_sms_login_weixin_image:
                WeChatUtils.loginWeChat();
                break;

            case R.id.activity_sms_login_password_login_text:
                jumperApi.toPasswordLogin().start(this);
                // Finishing here means this screen is not left under the password screen.
                finish();
                break;

            case R.id.activity_sms_login_protocol_text:
                jumperApi.toWebView(AppConfig.getBaseUrl() + "/protocol", "示例社区用户服务协议").start(this);
                break;

            default:
                break;
        }
    }

    /**
     * Signs the request. The TreeMap orders the keys alphabetically: countrycode, nonce, phonenum,
     * timestamp, verifcategory. Their values are joined in that order with no separator, a fixed
     * suffix is appended, and the MD5 of the result is sent along with the nonce and timestamp.
     * Example: 86, nonce N, number P, time T and category 1 give "86NPT1" followed by the suffix.
     * Renaming or adding a key changes the join order and therefore the digest.
     */
    public void requestIdentifyCode(String countryCode, String phoneNum, int verifCategory) {
        // A random non-negative int below Integer.MAX_VALUE, as decimal text, so repeated requests
        // sign different strings.
        String nonceStr = new SecureRandom().nextInt(Integer.MAX_VALUE) + "";
        String timestamp = System.currentTimeMillis() + "";
        Map<String, Object> params = new TreeMap<>();
        params.put("countrycode", countryCode);
        params.put("phonenum", phoneNum);
        params.put("verifcategory", verifCategory);
        params.put("nonce", nonceStr);
        params.put("timestamp", timestamp);
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            sb.append(entry.getValue());
        }
        String sign = sb.append("SIGN_SECRET_PLACEHOLDER").toString();
        String md5 = Md5Utils.md5(sign);
        sendIdentifyCodeRequest(countryCode, phoneNum, verifCategory, nonceStr, timestamp, md5);
    }

    private void sendIdentifyCodeRequest(String countryCode, String phoneNum, int verifCategory, String nonceStr, String timestamp, String md5) {
        cancelDisposable();
        // On success the phone field is locked, so the number cannot change while the code is
        // pending, and the countdown starts. On failure the field is unlocked again and the server
        // message is shown.
        disposable = api.requestVerifyCode(countryCode, phoneNum, verifCategory, nonceStr, timestamp, md5, 2, this, response -> {

            if(response.checkErrorCode()){
                showCenterToast(SmsLoginActivity.this, 2000, response.msg);
                mPhoneNumEdit.setEnabled(false);
                countDownTimer.start();
            }else {
                mPhoneNumEdit.setEnabled(true);
                ToastUtils.show(response.msg);
            }

        });

    }

    //显示获取验证码提示界面
    private void showCenterToast(Context context, int duration, String msg) {
        // A Toast with an inflated custom layout, centred on screen, used for the code-sent
        // message.
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(this).inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView textView = (TextView) toastView.findViewById(R.id.activity_login_identify_code_dialog_text);
        textView.setGravity(Gravity.CENTER);
        textView.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.setDuration(duration);
        toast.show();
    }

    //手机号码、验证码登录
    private void login() {
        // Hides the inline error left by an earlier failed attempt before validating again.
        mErrorText.setVisibility(View.INVISIBLE);

        if(TextUtils.isEmpty(phoneNumber)){
            ToastUtils.show("请输入手机号码");
            return;
        }

        if(TextUtils.isEmpty(identifyCode)){
            ToastUtils.show("请输入验证码");
            return;
        }

        if(!PhoneUtils.isPhoneNumber(phoneNumber)){
            ToastUtils.show("手机号码格式不正确");
            return;
        }

        // Cannot be cancelled by the user; it stays up until the login response dismisses it.
        final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();

        cancelDisposable();
        disposable = api.checkPhoneRegistered(phoneNumber, this, response -> {
            // The registration check here only chooses the category passed to api.login: 3 when
            // checkErrorCode passes, otherwise 1. These are the same values used when the code was
            // requested.
            int verifCategory = response.checkErrorCode() ? 3 : 1;

            api.login(null, phoneNumber, identifyCode, verifCategory, "android").observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Once isReleased() reports true, the callback returns without
                            // touching the dialog or the views.
                            if (isReleased()) return;
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            LoginDataResponse loginDataResponse = LoginDataResponse.parseLoginJson(o, false);
                            LoginData obj = loginDataResponse.obj;
                            if (loginDataResponse.check()) {
                                UserSession.onLogin(obj);
                                finish();
                            } else {
                                // Code -4 shows the inline error text; every other failure shows
                                // the server message as a toast.
                                if (loginDataResponse.code == -4) {
                                    mErrorText.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.show(loginDataResponse.msg);
                                }
                            }
                        }
                    });
        });


    }

    private void loginByWeixinCode(String code) {
        final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();
        // This path reuses the loading dialog pattern from login() but makes no registration check
        // and does not store its subscription in disposable.
        api.loginWithWeixin(code, "app_community", "android").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isReleased()) return;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        LoginDataResponse loginDataResponse = LoginDataResponse.parseLoginJson(o, true);
                        LoginData obj = loginDataResponse.obj;
                        if (loginDataResponse.check()) {
                            UserSession.onLogin(obj);
                            finish();
                        } else {
                            // A rejected WeChat login still saves the returned data, then opens
                            // account association instead of finishing.
                            UserSession.saveLoginData(obj);
                            jumperApi.toNewAssociatedAccount().start(SmsLoginActivity.this);
                        }
                    }
                });
    }

    @Event(runOn = ThreadType.MAIN)
    void wxAction(WXLoginEvent wxLoginEvent) {
        // Ignores a null event; otherwise the event's authCode is passed to loginByWeixinCode on
        // the main thread.
        if (wxLoginEvent == null) return;
        String authCode = wxLoginEvent.authCode;
        loginByWeixinCode(authCode);
    }

    /**
     * Drives the code button while the user waits. Each tick greys the button, makes it
     * unclickable and shows the whole seconds left; for example, 42,300 ms remaining gives "42s".
     * onFinish restores the label and clickability and unlocks the phone field that
     * sendIdentifyCodeRequest locked.
     */
    class VerifyCodeCountDownTimer extends CountDownTimer {
        public VerifyCodeCountDownTimer(long millisFuture, long countDownInterval) {
            super(millisFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#666666"));
            mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_send_bg);
            // Changes clickable rather than enabled, leaving the enabled state to the phone
            // watcher.
            mIdentifyCodeBtn.setClickable(false);
            String str = millisUntilFinished / 1000 + "s";
            mIdentifyCodeBtn.setText(str);
        }

        @Override
        public void onFinish() {
            mIdentifyCodeBtn.setText("重新获取");
            mPhoneNumEdit.setEnabled(true);
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#222222"));
            mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_bg);
            mIdentifyCodeBtn.setClickable(true);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "SmsLoginActivity";
    }
}
