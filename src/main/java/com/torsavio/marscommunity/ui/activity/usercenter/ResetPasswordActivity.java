/*
 * Lets a signed-in user request an SMS verification code for the phone number stored in the
 * session, and then move on to setting a new password. initPage reads the number from UserSession
 * and shows it read-only. Tapping the code button checks the number, and sendVerifyCode builds a
 * signed request that requestSendCode sends. A successful reply shows a centred custom toast and
 * starts a 60-second countdown that locks the code button. The timer is created in onResume and
 * cancelled in releaseResources. The next-step action only proceeds once verifyCode is non-empty.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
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
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.Md5Utils;
import com.torsavio.marscommunity.util.PhoneUtils;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 重置密码Activity
 */
@ContentLayout(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity {
    private static final String PAGE_NAME = "ResetPasswordActivity";

    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text)
    TextView mActionText;
    //不变的手机号
    @BindView(R.id.phone_num_value_text)
    TextView mPhoneNumValueText;
    //验证码
    @BindView(R.id.vcode_text_edit)
    EditText mVCodeTextEdit;
    //获取验证码
    @BindView(R.id.vcode_text)
    TextView mVcodeText;


    //手机号
    private String phoneNumber;
    //验证码
    String verifyCode;

    /**
     * 计时器
     */
    private VcodeCountDownTimer countDownTimer;

    @Override
    protected void releaseResources() {
        // Cancelling before dropping the reference stops later onTick or onFinish calls from
        // writing to the views. Setting it to null lets onResume build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        initPage();
    }

    private void initPage() {
        mTitleText.setText("重置密码");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mActionText.setText("下一步");
        // The action text serves as the next-step button, which is handled in onViewClicked.
        mActionText.setTextColor(Color.parseColor("#ECB200"));

        // The number comes from the session rather than user input, so the displayed value and the
        // value sent with the code request are always the same string.
        phoneNumber = UserSession.getPhoneNum();
        mPhoneNumValueText.setText(phoneNumber);

        mVCodeTextEdit.addTextChangedListener(new VcodeTextWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A timer is created only when none exists, so returning to the screen does not replace
        // one that is still counting. It is started only in requestSendCode, after a successful
        // reply.
        if (countDownTimer == null) {
            //倒数六十秒，每秒刷新一次
            countDownTimer = new VcodeCountDownTimer(60000, 1000);
        }
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.common_title_bar_action_text, R.id.vcode_text})
    public void onViewClicked(View view) {
        // Rapid repeat taps, as judged by ClickUtils, are dropped, so a double tap cannot send two
        // code requests or open the next screen twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.common_title_bar_action_text:
                // This only checks that some code was entered. The code is neither sent nor
                // checked here before moving on.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Finishing after starting the set-password screen removes this step from the back
                // stack.
                jumperApi.toSettingPassword("type_find_password").start(this);
                finish();
                break;
            case R.id.vcode_text:
                // The empty check runs first, so the format check only sees a non-empty number.
                // Each failure shows its own toast and sends nothing.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.show("手机号码格式错误");
                    return;
                }
                // The country code 86 and category 3 are fixed for this screen.
                sendVerifyCode("86", phoneNumber, 3);
                break;
        }
    }

    /**
     * The countdown shown on the code button. Its callbacks write straight to the activity's
     * mVcodeText, so they must not run after the views are unbound.
     */
    class VcodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick greys the button, makes it unclickable and shows the whole seconds left.
            // Integer division truncates, so 59999 ms remaining shows as 59s.
            mVcodeText.setTextColor(Color.parseColor("#666666"));
            mVcodeText.setBackgroundResource(R.mipmap.sms_login_vcode_send_bg);
            mVcodeText.setClickable(false);
            String time = millisUntilFinished / 1000 + "s";
            mVcodeText.setText(time);
        }

        @Override
        public void onFinish() {
            // This restores the normal colour, background and clickability so the user can ask for
            // a new code.
            mVcodeText.setText("重新获取");
            mVcodeText.setTextColor(Color.parseColor("#222222"));
            mVcodeText.setBackgroundResource(R.mipmap.sms_login_vcode_bg);
            mVcodeText.setClickable(true);
        }
    }

    /**
     * @param countryCode 电话号码的国家代码，例如“86”
     * @param phoneNum    一个中国电话号码
     * @param category    发送验证码的类型（参与签名计算）
     */

    public void sendVerifyCode(String countryCode, String phoneNum,
                                      int category) {
        // SecureRandom gives a non-negative int below Integer.MAX_VALUE, written as a decimal
        // string. Together with the millisecond timestamp, it makes each signature input
        // different.
        String nonce = "" + new SecureRandom().nextInt(Integer.MAX_VALUE);
        String timestamp = "" + System.currentTimeMillis();

        // 将需要传递的参数按照字母顺序存入map
        Map<String, Object> parameters = new TreeMap<>();
        // TreeMap keeps its keys sorted, so iteration order is countrycode, nonce, phonenum,
        // timestamp, verifcategory, whatever the insertion order.
        parameters.put("countrycode", countryCode);
        parameters.put("phonenum", phoneNum);
        parameters.put("verifcategory", category);
        parameters.put("nonce", nonce);
        parameters.put("timestamp", timestamp);

        // 拼接参数(必须按照字母序拼接参数)
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, Object>> es = parameters.entrySet();
        for (Map.Entry<String, Object> entry : es) {
            // Only the values are joined, with no keys or separators. For example, 86, nonce N,
            // phone P, timestamp T and category 3 become "86" + N + P + T + "3" before the suffix
            // is added.
            builder.append(entry.getValue());
        }
        // 加指定字符串作为后缀
        builder.append("YOUR_SIGN_SALT");
        // 对拼接后的字符串做MD5摘要算法，得到signature
        String signature = Md5Utils.md5(builder.toString());
        // 请求中的验证码类型固定为3
        requestSendCode(countryCode, phoneNum, 3, nonce, timestamp, signature);
    }

    private void requestSendCode(String countryCode, String phoneNum, int category,
                                        String nonce, String timestamp,
                                        String signature) {
        // This runs before the new request is stored in disposable, so any earlier request held
        // there is replaced.
        cancelDisposable();
        disposable = api.requestVerifyCode(
                countryCode, phoneNum, category, nonce, timestamp, signature, 2, this, data -> {
                    // On success, the server message appears in the custom toast and the countdown
                    // starts. On failure, only a plain toast is shown and the code button stays
                    // clickable.
                    if (data.checkErrorCode()) {
                        showIdentifyCodeToast(this, 2000, data.msg);
                        countDownTimer.start();
                    } else {
                        ToastUtils.show(data.msg);
                    }
                });
    }

    /**
     * Inflates a custom layout for the toast instead of using a default text toast, and shows it
     * centred on screen.
     */
    private void showIdentifyCodeToast(Context context, int duration, String text) {
        Toast toast = new Toast(context);

        View v = LayoutInflater.from(ResetPasswordActivity.this)
                .inflate(R.layout.activity_login_identify_code_dialog, null);
        TextView tv = v.findViewById(R.id.activity_login_identify_code_dialog_text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in raw pixels: 85 on the left and right and 120 on the top and bottom,
        // around the message text.
        layoutParams.setMargins(85, 120, 85, 120);

        tv.setText(text);
        tv.setLayoutParams(layoutParams);
        toast.setView(v);

        toast.setDuration(duration);//设置toast提示时间
        toast.setGravity(Gravity.CENTER, 0, 0);//设置toast显示位置
        toast.show();
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }
}
