/*
 * Shows the account-security screen: the session's phone number, whether a password is set
 * (fetched from the server when the views are initialised) and the linked Weixin nickname. Tapping
 * the password row opens the change-password flow or the set-password flow, depending on the last
 * server answer. Tapping the Weixin row asks for confirmation and then calls the unbind API. On
 * success it updates the row, the session and local state. The click handler reads passwordSet and
 * weixinNickName, which initView and the API callbacks fill in.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.accountnew.AssociatedAccountDialog;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.net.ResponseData;

@ContentLayout(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_layout)
    View mLayout;
    @BindView(R.id.phone_num_value_text)
    TextView mPhoneNumValueText;
    @BindView(R.id.password_text_setting)
    TextView mPasswordTextSetting;
    @BindView(R.id.password_text_layout)
    View mPasswordTextLayout;
    @BindView(R.id.wei_xin_nick_name)
    TextView mWeiXinNickName;
    @BindView(R.id.wei_xin_bind_text)
    TextView mWeiXinBindText;
    @BindView(R.id.wei_xin_layout)
    View mWeiXinLayout;

    /**
     * Read from UserSession in initView and sent with both the password-status request and the
     * unbind request.
     */
    private String phoneNumber;

    /**
     * Stays false until the password-status response arrives, so a tap before then opens the
     * set-password flow.
     */
    private boolean passwordSet;

    /**
     * Empty or null means no linked account, and a tap on the row is then ignored.
     */
    private String weixinNickName;

    @Override
    protected void initViews() {
        initView();
    }

    private void initView() {
        mTitleText.setText("账户安全");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        phoneNumber = UserSession.getPhoneNum();
        mPhoneNumValueText.setText(phoneNumber);
        // Runs after phoneNumber is assigned, because the request sends it.
        loadPasswordStatus();
        weixinNickName = UserSession.getWeixinName();
        // Linked: show the nickname and a yellow unbind label. Otherwise the nickname is
        // INVISIBLE, keeping its space, and the label reads not-bound in grey.
        if (!TextUtils.isEmpty(weixinNickName)) {
            mWeiXinNickName.setVisibility(View.VISIBLE);
            mWeiXinNickName.setText(weixinNickName);
            mWeiXinBindText.setVisibility(View.VISIBLE);
            mWeiXinBindText.setText("解绑");
            mWeiXinBindText.setTextColor(Color.parseColor("#ECB200"));
        } else {
            mWeiXinNickName.setVisibility(View.INVISIBLE);
            mWeiXinBindText.setVisibility(View.VISIBLE);
            mWeiXinBindText.setText("未绑定");
            mWeiXinBindText.setTextColor(Color.parseColor("#666666"));
        }
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.password_text_layout, R.id.wei_xin_layout})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any navigation or dialog can open.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.password_text_layout:
                if (passwordSet) {
                    jumperApi.toNewChangePassword().start(this);
                } else {
                    jumperApi.toSettingPassword("type_setting_password").start(this);
                }
                break;
            case R.id.wei_xin_layout:
                if (!TextUtils.isEmpty(weixinNickName)) {
                    confirmUnbindWeixin();
                }
                break;
            default:
                break;
        }
    }

    private void unbindWeixin() {
        // cancelDisposable runs before disposable is reassigned, so the field tracks only this
        // request.
        cancelDisposable();
        disposable = api.untieWeixinApi(phoneNumber, this, (ResponseData<Object> responseData) -> {
            // On success the label, the session and weixinNickName are all reset, so later taps on
            // the row do nothing. On failure only the toast appears.
            if (responseData.checkErrorCode()) {
                ToastUtils.show("解绑成功");
                mWeiXinNickName.setVisibility(View.INVISIBLE);
                mWeiXinBindText.setText("未绑定");
                mWeiXinBindText.setTextColor(Color.parseColor("#666666"));
                UserSession.setWeixinName("");
                weixinNickName = "";
            } else {
                ToastUtils.show("解绑失败");
            }
        });
    }


    @Override
    protected String getPageName() {
        return "AccountSecurityActivity";
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void loadPasswordStatus() {
        // A response that passes checkErrorCode means a password exists. Any other response marks
        // it unset and changes the label to match.
        disposable = api.checkPasswordSetApi(phoneNumber, this, (ResponseData<Object> requestData) -> {
            if (requestData.checkErrorCode()) {
                mPasswordTextSetting.setText("已设置");
                passwordSet = true;
            } else {
                mPasswordTextSetting.setText("未设置");
                passwordSet = false;
            }
        });
    }

    private void confirmUnbindWeixin() {
        AssociatedAccountDialog dialog = new AssociatedAccountDialog(this);
        dialog.setMessage("解除与当前微信账号绑定?");
        // Cancel only closes the dialog. Confirm closes it and then starts the unbind request.
        dialog.setCancelButton("取消", dialog::dismiss);
        dialog.setConfirmButton("确定", () -> {
            dialog.dismiss();
            unbindWeixin();
        });

        // The window's layout params are edited in place and written back with setAttributes
        // before show.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Removing the decor view's padding lets the content fill the width chosen below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        // The width is the shorter screen side. For example, a 1080x1920 display gives 1080 in
        // either orientation, so in landscape the dialog does not span the full width.
        layoutParams.width = width > height ? height : width;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }
}
