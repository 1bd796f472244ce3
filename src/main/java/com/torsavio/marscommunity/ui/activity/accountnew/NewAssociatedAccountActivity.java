/*
 * Binds a phone number, confirmed by an SMS code, to the account that UserSession's unionid
 * identifies. Two text watchers copy the trimmed inputs into phoneNumber and identifyCode and
 * enable the code and submit buttons. The code button checks whether the number is registered,
 * then signs and sends the SMS request, and runs IdentifyCodeTimer once the send succeeds.
 * Submitting checks registration again and chooses associatePhone or associatePhoneWithCode from
 * the reply. A -10 reply from associatePhone opens a dialog whose confirm path unbinds the number
 * and binds again. The timer has to exist before a code is sent: onResume creates it and
 * releaseResources cancels and drops it.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.account.LoginData;
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.view.DrawableTextView;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * The layout comes from this annotation, and NewAssociatedAccountActivity_ViewBinding fills the
 * BindView fields, so they are null before binding and again after unbind.
 */
@ContentLayout(R.layout.activity_new_associated_account)
public class NewAssociatedAccountActivity extends BaseActivity {

    @BindView(R.id.activity_new_associated_account_cancel_image)
    ImageView mCancelImage;
    @BindView(R.id.activity_new_associated_account_phone_num_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.activity_new_associated_login_identify_code_edit)
    EditText mIdentifyCodeEdit;
    @BindView(R.id.activity_new_associated_account_identify_code_btn)
    TextView mIdentifyCodeBtn;
    @BindView(R.id.activity_new_associated_account_error_text)
    DrawableTextView mErrorText;
    @BindView(R.id.activity_new_associated_account_associated_text)
    TextView mAssociatedText;
    @BindView(R.id.activity_new_associated_account_protocol_text)
    TextView mProtocolText;

    /**
     * Created in onResume, started by requestSmsCode after a successful send, and cancelled and
     * nulled in releaseResources.
     */
    private IdentifyCodeTimer countDownTimer;
    /**
     * Trimmed copy of the phone input, or "" once the input is emptied; every request in this
     * class reads it rather than the EditText.
     */
    private String phoneNumber;
    /**
     * Trimmed copy of the code input, or "" once emptied; it is sent as the code in both bind
     * requests.
     */
    private String identifyCode;

    @Override
    protected String getPageName() {
        return "NewAssociatedAccountActivity";
    }

    @Override
    protected void initViews() {
        initInputs();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Both buttons start disabled with their grey backgrounds and the error text hidden; the
     * watchers below enable them as input arrives.
     */
    private void initInputs() {
        mErrorText.setVisibility(View.INVISIBLE);
        mIdentifyCodeBtn.setEnabled(false);
        mIdentifyCodeBtn.setBackgroundResource(R.mipmap.login_vcode_no_click_bg);
        mAssociatedText.setEnabled(false);
        mAssociatedText.setBackgroundResource(R.mipmap.login_no_click_bg);
        //手机号码
        mPhoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePhoneState(s);
            }
        });
        //验证码
        mIdentifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCodeState(s);
            }
        });
    }

    /**
     * The code button needs only a phone number, but submit needs both fields, so this method
     * checks identifyCode and updateCodeState checks phoneNumber; whichever field is filled last
     * enables submit. Because the copy is trimmed, input made only of spaces enables the buttons
     * yet leaves phoneNumber empty, and the click handlers then reject it.
     */
    private void updatePhoneState(Editable s){
        if(!TextUtils.isEmpty(s)){
            // 手机号不为空
            phoneNumber = s.toString().trim();
            if(!mIdentifyCodeBtn.isEnabled()){
                mIdentifyCodeBtn.setEnabled(true);
                mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_bg);
            }

            if (!TextUtils.isEmpty(identifyCode) && !mAssociatedText.isEnabled()){
                mAssociatedText.setEnabled(true);
                mAssociatedText.setBackgroundResource(R.mipmap.sms_login_login_bg);
            }
        }else {
            // Emptying the phone field disables both buttons, whatever the code field holds.
            if (mIdentifyCodeBtn.isEnabled()){
                mIdentifyCodeBtn.setEnabled(false);
                mIdentifyCodeBtn.setBackgroundResource(R.mipmap.login_vcode_no_click_bg);
            }

            if (mAssociatedText.isEnabled()){
                mAssociatedText.setEnabled(false);
                mAssociatedText.setBackgroundResource(R.mipmap.login_no_click_bg);
            }
            phoneNumber = "";
        }
    }

    /**
     * Mirrors updatePhoneState for the code field; it never touches the code button, which depends
     * only on the phone number.
     */
    final void updateCodeState(Editable s){
        if(!TextUtils.isEmpty(s)){
            // 验证码不为空
            identifyCode = s.toString().trim();
            if (!TextUtils.isEmpty(phoneNumber) && !mAssociatedText.isEnabled()){
                mAssociatedText.setEnabled(true);
                mAssociatedText.setBackgroundResource(R.mipmap.sms_login_login_bg);
            }
        }else {
            identifyCode = "";
            if (mAssociatedText.isEnabled()){
                mAssociatedText.setEnabled(false);
                mAssociatedText.setBackgroundResource(R.mipmap.login_no_click_bg);
            }

        }
    }

    /**
     * Cancelling stops onTick from updating views after release; nulling lets onResume build a
     * fresh timer if the activity returns.
     */
    @Override
    protected void releaseResources() {
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer == null){
            // 60 000 ms in all with a tick every 1 000 ms, so the button counts down from about 60
            // seconds.
            countDownTimer = new IdentifyCodeTimer(60000L,1000L);
        }
    }

    /**
     * 显示重新绑定的弹窗
     */
    private void showRebindDialog(){
        AssociatedAccountDialog dialog = new AssociatedAccountDialog(this);
        dialog.setMessage("该手机号已关联别的微信号，是否解除并与当前微信号关联?");
        dialog.setCancelButton("否", dialog::dismiss);
        dialog.setConfirmButton("是", () -> {
            dialog.dismiss();
            unbindPhone();
        });
        // The window is resized after the dialog is built and before show, so the new attributes
        // apply on first display.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The width is the shorter screen side: 1080x1920 portrait gives 1080, and 1920x1080
        // landscape also gives 1080. The height wraps the content.
        lp.width = width <= height ? width: height;
        lp.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Runs only from the rebind dialog's confirm button. On success it shows a loading dialog that
     * cannot be cancelled and binds again with category 3, and associatePhone dismisses that
     * dialog when its reply arrives.
     */
    private void unbindPhone() {
        // Disposing the pending tracked request before assigning a new one leaves at most one
        // request held in disposable.
        cancelDisposable();
        disposable = api.untieWeixinApi(phoneNumber, this, response -> {
            if (response.checkErrorCode()){
                LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(NewAssociatedAccountActivity.this)
                        .setMessage("加载中...")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                loadingDialog.show();
                associatePhone(loadingDialog,3);
            }else {
                ToastUtils.show(response.msg);
            }
        });
    }

    @OnClick({ R.id.activity_new_associated_account_cancel_image,
            R.id.activity_new_associated_account_associated_text,
            R.id.activity_new_associated_account_identify_code_btn,
            R.id.activity_new_associated_account_protocol_text})
    public void onViewClicked(View view) {
        // A second guard against repeated taps, on top of the debouncing listener installed by the
        // binding class.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_new_associated_account_cancel_image:
                finish();
                break;
            case R.id.activity_new_associated_account_associated_text:
                // This check is needed because whitespace-only input can enable the submit button
                // while phoneNumber is empty.
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                submitAssociate();
                break;
            // The registration check picks the SMS category: 3 when checkErrorCode passes, 1
            // otherwise, always with country code "86".
            case R.id.activity_new_associated_account_identify_code_btn:
                if (TextUtils.isEmpty(phoneNumber)){
                    ToastUtils.show("请输入手机号码");
                }else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.show("手机号码格式错误");
                } else {
                    cancelDisposable();
                    disposable = api.checkPhoneRegistered(phoneNumber,this, response -> {
                        if (response.checkErrorCode()){
                            sendSmsCode("86",phoneNumber,3);
                        }else {
                            sendSmsCode("86", phoneNumber, 1);
                        }
                    });

                }
                break;
            case R.id.activity_new_associated_account_protocol_text:
                // 用户服务协议
                jumperApi.toWebView(AppConfig.getBaseUrl() + "/protocol","示例社区用户服务协议").start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 最后提交时验证
     */
    private void submitAssociate() {
        // The error text is hidden on each submit so an earlier -6 reply does not stay on screen.
        mErrorText.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号码");
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show("手机号码格式不正确");
        }else {
            final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            loadingDialog.show();
            cancelDisposable();
            // checkErrorCode leads to associatePhone with 3, code -1 leads to
            // associatePhoneWithCode with 1, and code 0 shows the reply message. The loading
            // dialog stays up only when a bind request was started, because that request's
            // callback dismisses it; the last check dismisses it when neither bind branch ran.
            disposable = api.checkPhoneRegistered(phoneNumber,this, response -> {
                if (response.checkErrorCode()){
                    associatePhone(loadingDialog,3);
                }
                if (response.code == -1){
                    associatePhoneWithCode(loadingDialog,1);
                }
                if (response.code ==0){
                    ToastUtils.show(response.msg);
                }
                if (!response.checkErrorCode() && response.code != -1 && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 关联帐号
     * @param verifCategory 3
     */
    private void associatePhone(LoadingDialog loadingDialog, int verifCategory) {
        // Sends the unionid, phone, code, category and nickname, and parses the JSON reply with
        // parseLoginJson. The isReleased guard stops the callback from touching dialogs or views
        // once the activity has been released.
        String unionid = UserSession.getUnionid();
        String nickName = UserSession.getNickName();
        api.bindWeixinOld(unionid,phoneNumber,"","android",identifyCode,verifCategory,nickName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json ->{
                    if (isReleased()) {
                        return;
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    LoginDataResponse response= LoginDataResponse.parseLoginJson(json, false);
                    LoginData data = response.obj;
                    // On success the session logs in, and the SMS and password login screens are
                    // closed along with this one, so the user does not land back on a login page.
                    if (response.check()) {
                        UserSession.onLogin(data);
                        GlobalApplication.finishActivity(SmsLoginActivity.class);
                        GlobalApplication.finishActivity(PasswordLoginActivity.class);    //结束密码登录界面
                        finish();
                    } else if (response.code == -10){ // 已被绑定dialog弹框提示
                        showRebindDialog();
                    } else if (response.code == -6){
                        // A -6 reply shows mErrorText, and the next submitAssociate hides it
                        // again.
                        mErrorText.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(response.msg);
                    }
        });
    }

    /***
     * 关联帐号（无账号时）
     * @param verifCategory 1
     */
    private void associatePhoneWithCode(LoadingDialog loadingDialog, int verifCategory) {
        String unionid = UserSession.getUnionid();
        String iconUrl = UserSession.getRawIconUrl();
        String nickName = UserSession.getNickName();
        api.bindWeixinNew(unionid,phoneNumber,"", iconUrl, identifyCode,verifCategory,nickName,"android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json ->{
                    if (isReleased()) {
                        return;
                    }
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    LoginDataResponse response = LoginDataResponse.parseLoginJson(json, false);
                    LoginData data = response.obj;
                    if (response.check()){
                        UserSession.onLogin(data);
                        finish();
                    } else if (response.code == -6) {
                        mErrorText.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(response.msg);
                    }
                });

    }

    /**
     * 验证手机时，发送验证码
     * @param countryCode   国家代码 中国：86
     * @param phoneNum  手机号码
     * @param verifCategory   验证码类型
     */
    public void sendSmsCode(String countryCode, String phoneNum, int verifCategory) {
        // The nonce is a random int in the range from 0 up to Integer.MAX_VALUE; the timestamp is
        // epoch milliseconds.
        String nonce = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
        String timestamp = String.valueOf(System.currentTimeMillis());
        //生成验证签名
        Map<String, Object> signParamsMap = new TreeMap<>();
        signParamsMap.put("countrycode", countryCode);
        signParamsMap.put("phonenum", phoneNum);
        signParamsMap.put("verifcategory", verifCategory);
        signParamsMap.put("nonce", nonce);
        signParamsMap.put("timestamp", timestamp);
        StringBuilder sbChecked = new StringBuilder();
        for (Map.Entry<String, Object> entry : signParamsMap.entrySet()) {
            sbChecked.append(entry.getValue());
        }
        sbChecked.append("YOUR_SIGN_SECRET");
        String signature = Md5Utils.md5(sbChecked.toString());

        requestSmsCode(countryCode, phoneNum, verifCategory, nonce, timestamp, signature);
    }

    /**
     * On success it shows the centered toast, locks the phone input so the number cannot change
     * while the code is pending, and starts the timer; starting needs the instance created in
     * onResume. On failure the input is re-enabled and the message is shown.
     */
    private void requestSmsCode(String countryCode, String phoneNum, int verifCategory, String nonce, String timestamp, String signature) {
        cancelDisposable();
        disposable = api.requestVerifyCode(countryCode,phoneNum,verifCategory,nonce,timestamp,signature,2,this,response -> {
           if (response.checkErrorCode()){
               // 验证码发送成功
               showToast(NewAssociatedAccountActivity.this,2000,response.msg);
                mPhoneNumEdit.setEnabled(false);
                countDownTimer.start();
           }else {
               mPhoneNumEdit.setEnabled(true);
               ToastUtils.show(response.msg);
           }
        });
    }

    /**
     * 显示自定义的Toast
     *
     * @param context 上下文
     */
    private  void showToast(Context context, int duration,String text) {
        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView tv = (TextView) layout.findViewById(R.id.activity_login_identify_code_dialog_text);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Drives the code button while a sent code is pending: each tick blocks clicks and shows the
     * seconds left, and finishing restores the button's look and clickability and unlocks the
     * phone input.
     */
    class IdentifyCodeTimer extends CountDownTimer{

        public IdentifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#666666"));
            mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_send_bg);
            mIdentifyCodeBtn.setClickable(false);
            // Integer division truncates the remainder: 59 400 ms left shows "59s".
            String re_duration = (millisUntilFinished / 1000) + "s";
            mIdentifyCodeBtn.setText(re_duration);
        }

        @Override
        public void onFinish() {
            // After the countdown the button offers a resend, and the phone field can be edited
            // again.
            mIdentifyCodeBtn.setText("重新获取");
            mIdentifyCodeBtn.setClickable(false);
            mPhoneNumEdit.setEnabled(true);
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#222222"));
            mIdentifyCodeBtn.setBackgroundResource(R.mipmap.sms_login_vcode_bg);
            mIdentifyCodeBtn.setClickable(true);
        }
    }

}
