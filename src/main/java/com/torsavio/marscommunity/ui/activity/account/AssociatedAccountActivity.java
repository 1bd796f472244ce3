/*
 * Screen that links the session's current account, read from UserSession, to a phone number: the
 * user enters a nickname, phone number, verification code and password, can request a code, and
 * submits the binding. Clicks are routed through onViewClicked. A code request first builds an MD5
 * signature from the sorted parameters and then calls the API. Submitting shows a blocking dialog,
 * calls bindWeixinNew and, on a successful response, logs the user in through UserSession and
 * closes. The countdown timer for the code button is created in onResume and cancelled in
 * releaseResources.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.account.UserInfo;
import com.torsavio.marscommunity.net.LoginDataResponse;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;
import com.torsavio.marscommunity.view.LoadingDialog;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

@ContentLayout(R.layout.activity_associated_account)
public class AssociatedAccountActivity extends BaseActivity {

    @BindView(R.id.activity_associated_account_cancel_image)
    ImageView mCancelImage;

    @BindView(R.id.activity_associated_account_image)
    ImageView mImage;

    @BindView(R.id.activity_associated_account_nick_edit)
    EditText mNickEdit;

    @BindView(R.id.activity_associated_account_phone_num_edit)
    EditText mPhoneNumEdit;

    @BindView(R.id.activity_associated_account_identify_code_edit)
    EditText mIdentifyCodeEdit;

    @BindView(R.id.activity_associated_account_identify_code_btn)
    TextView mIdentifyCodeBtn;

    @BindView(R.id.activity_associated_account_password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.activity_associated_account_password_visibility_btn)
    ImageView mPasswordVisibilityBtn;

    @BindView(R.id.activity_associated_account_forget_password)
    TextView mForgetPassword;

    @BindView(R.id.activity_associated_account_confirm_btn)
    TextView mConfirmBtn;

    @BindView(R.id.activity_associated_account_exist_text)
    TextView mExistText;

    /**
     * Current form values, read by the code request and the submit checks; this class never
     * assigns them, and the watchers added in addTextWatchers are each given this activity.
     */
    String nickName;
    String phoneNum;
    String identifyCode;
    String password;

    // 倒计时计时器
    IdentifyCodeTimer identifyTimer;

    /**
     * Tracks which input type the password field has; the toggle flips it together with the icon.
     */
    private boolean passwordVisible = false;

    /**
     * Session user captured in initViews; submitBinding takes the union id and avatar URL from it.
     */
    private UserInfo userInfo;

    @Override
    protected void initViews() {
        addTextWatchers();
        // 密码默认不可见
        passwordVisible = false;
        mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
        userInfo = UserSession.getUserInfo();
        String icon = userInfo.iconUrl;
        // Avatar is drawn as a circle at 176 design units scaled to pixels, with the default head
        // image resource passed in as well.
        ImageLoader.loadCircleImage(mImage, icon, DimensionUtils.scaleToPixels(176.0F), R.mipmap.default_user_head);
        mNickEdit.setText(userInfo.nickName);
    }

    /**
     * 添加文本监听
     */
    private void addTextWatchers() {
        mNickEdit.addTextChangedListener(new NickNameWatcher(this));
        mPhoneNumEdit.addTextChangedListener(new PhoneNumWatcher(this));
        mIdentifyCodeEdit.addTextChangedListener(new IdentifyCodeWatcher(this));
        mPasswordEdit.addTextChangedListener(new PasswordWatcher(this));
    }

    @Override
    protected String getPageName() {
        return "AssociatedAccountActivity";
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops further onTick and onFinish calls on this screen's views; clearing the
        // field lets the next onResume build a fresh timer.
        if (identifyTimer != null) {
            identifyTimer.cancel();
            identifyTimer = null;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only creates the timer and does not start it; the null check keeps a running countdown
        // from being replaced when the screen resumes.
        if (identifyTimer == null) {
            // 60000 ms in all, with a tick every 1000 ms.
            identifyTimer = new IdentifyCodeTimer(60 * 1000, 1000);
        }
    }

    class IdentifyCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public IdentifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // During the countdown the button is recolored and made unclickable, so no new code
            // can be requested until onFinish re-enables it.
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#DA9500"));
            mIdentifyCodeBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
            mIdentifyCodeBtn.setClickable(false);
            // Integer division truncates, so 59500 ms left shows as "59s".
            String text = millisUntilFinished / 1000 + "s";
            mIdentifyCodeBtn.setText(text);
        }

        @Override
        public void onFinish() {
            // Restores the original label, colors and clickability when the countdown ends.
            mIdentifyCodeBtn.setText("获取验证码");
            mIdentifyCodeBtn.setTextColor(Color.parseColor("#666666"));
            mIdentifyCodeBtn.setBackgroundColor(Color.parseColor("#EEEEEE"));
            mIdentifyCodeBtn.setClickable(true);
        }
    }

    /**
     * 申请验证码
     *
     * @param countryCode 国家代码
     * @param phoneNum 电话
     * @param verificationType 验证码类型
     */
    public void requestVerifyCode(String countryCode, String phoneNum, int verificationType) {
        // Nonce is a random int from 0 to Integer.MAX_VALUE - 1 and the time is in milliseconds,
        // both as decimal strings; both go into the signature and are also sent with the request.
        String nonce = "" + new SecureRandom().nextInt(Integer.MAX_VALUE);
        String currentTime = "" + System.currentTimeMillis();

        // 拼接后台密匙
        String appKey = "YOUR_APP_SECRET";

        // 设置md5加密参数
        Map<String, Object> signMap = new TreeMap<>();
        // TreeMap orders entries by key, so values are joined as countrycode, nonce, phonenum,
        // timestamp, verifcategory whatever the insertion order; renaming a key or using an
        // unsorted map changes the signature.
        signMap.put("countrycode", countryCode);
        signMap.put("phonenum", phoneNum);
        signMap.put("verifcategory", verificationType);
        signMap.put("nonce", nonce);
        signMap.put("timestamp", currentTime);

        // 拼接待加密串
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : signMap.entrySet()) {
            // Only values are appended, with no separators: "86", nonce "42", phone P, time T and
            // type 1 give "8642PT1" before the key is added.
            builder.append(entry.getValue());
        }

        // The key is appended last and hashed with the rest; it is not passed to the request on
        // its own.
        String secretStr = builder.append(appKey).toString();
        // 获取加密后的签名
        String sign = Md5Utils.md5(secretStr);
        sendVerifyRequest(countryCode, phoneNum, verificationType, nonce, currentTime, sign);
    }

    /**
     * 发送验证码请求
     */
    private void sendVerifyRequest(String countryCode, String phoneNum, int verificationType, String nonce, String currentTime, String sign) {
        // Validation reads the phoneNum field, which the only shown caller also passes as the
        // parameter; an empty number stops here with a toast before any request is made.
        if (TextUtils.isEmpty(this.phoneNum)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (PhoneUtils.isPhoneNumber(this.phoneNum)) {
            cancelDisposable();
            // The response is handled by AssociatedAccountCodeCallback, which is given this
            // activity.
            disposable = api.requestVerifyCode(countryCode, phoneNum, verificationType, nonce, currentTime, sign, 2, this, new AssociatedAccountCodeCallback(this));
        } else {
            ToastUtils.show("请输入正确的手机号码");
        }
    }

    @OnClick({R.id.activity_associated_account_cancel_image, R.id.activity_associated_account_identify_code_btn, R.id.activity_associated_account_password_visibility_btn, R.id.activity_associated_account_forget_password, R.id.activity_associated_account_confirm_btn, R.id.activity_associated_account_exist_text})
    public void onViewClicked(View view) {
        // Dispatches on view id, with one case for each id listed in the annotation.
        switch (view.getId()) {
            // 取消
            case R.id.activity_associated_account_cancel_image:
                finish();
                break;
            // 绑定已有账号
            case R.id.activity_associated_account_exist_text:
                jumperApi.toAssociatedExistAccount().start(this);
                break;
            // 申请验证码
            case R.id.activity_associated_account_identify_code_btn:
                // Requests a code for the current phone number with country code "86" and type 1;
                // the number itself is checked in sendVerifyRequest.
                requestVerifyCode("86", phoneNum, 1);
                break;
            // 密码可视与不可见切换
            case R.id.activity_associated_account_password_visibility_btn:
                // Flag, icon and input type are changed together so they stay in step.
                if (passwordVisible) {
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_visibility_icon);
                    passwordVisible = false;
                    hidePassword(mPasswordEdit);
                } else {
                    mPasswordVisibilityBtn.setImageResource(R.mipmap.account_password_invisibility_icon);
                    passwordVisible = true;
                    showPassword(mPasswordEdit);
                }
                break;
            // 找回密码
            case R.id.activity_associated_account_forget_password:
                jumperApi.toRegisterFindPassword("type_find_password").start(this);
                break;
            // 提交绑定
            case R.id.activity_associated_account_confirm_btn:
                // Fields are checked in the order nickname, phone, code, password; the first empty
                // one shows a toast and returns without submitting. Phone and code formats are not
                // checked on this path.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                submitBinding();
                break;
            default:
                break;
        }
    }

    private void submitBinding() {
        String unionId = userInfo.unionid;
        String iconUrl = userInfo.iconUrl;
        // Non-cancelable dialog that cannot be dismissed by touching outside blocks the screen
        // until the result arrives.
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();
        // The result is observed on the main thread because it dismisses the dialog, shows toasts
        // and finishes the activity; the subscription is kept in disposable.
        disposable = api.bindWeixinNew(unionId, phoneNum, password, iconUrl, identifyCode, 0, nickName, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loadingDialog.dismiss();
                    LoginDataResponse response = LoginDataResponse.parseLoginJson(result, false);
                    // On success the returned login data becomes the session and the screen
                    // closes; otherwise the server's message is shown and the form stays open for
                    // another try.
                    if (response.check()) {
                        UserSession.onLogin(response.obj);
                        finish();
                    } else {
                        ToastUtils.show(response.msg);
                    }
                });
    }

    /**
     * 显示验证码弹框
     *
     * @param context 上下文
     * @param duration 展示时间
     * @param message 提示内容
     */
    void showIdentifyToast(Context context, int duration, String message) {
        // Builds a toast from a custom layout, centered on screen, showing message for the given
        // duration.
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.activity_login_identify_code_dialog_text);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 85 on the left and right and 120 on the top and bottom around the
        // text.
        linearParam.setMargins(85, 120, 85, 120);
        textView.setText(message);
        textView.setLayoutParams(linearParam);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showPassword(EditText inputEditText) {
        // Visible-password variation shows the characters as typed.
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Editable editable = inputEditText.getText();
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        Selection.setSelection(editable, editable.length());
    }

    private void hidePassword(EditText inputEditText) {
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Editable editable = inputEditText.getText();
        // Same cursor placement after switching back to masked input.
        Selection.setSelection(editable, editable.length());
    }

}
