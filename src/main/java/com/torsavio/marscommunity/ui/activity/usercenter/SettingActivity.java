/*
 * Shows the settings screen: a title, the app version, and rows that open user-info editing or
 * account security, plus a log-out action. initViews styles the title bar and fills in the
 * version. Every tap goes through onViewClicked, which ignores fast repeats and then acts on the
 * view id. Logging out clears the session and closes this screen.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.AppUtils;
import com.torsavio.marscommunity.util.ClickUtils;

import customer.app_base.annotation.ContentLayout;

/**
 * 设置Activity
 */
@ContentLayout(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.activity_setting_user_info_layout)
    View mUserInfoLayout;
    @BindView(R.id.activity_setting_log_out_text)
    TextView mLogOutText;
    @BindView(R.id.activity_setting_account_and_security_layout)
    View mAccountAndSecurityLayout;
    @BindView(R.id.activity_setting_version_text)
    TextView mVersionTextView;
    @BindView(R.id.common_title_bar_layout)
    View mLayout;

    /**
     * Nothing is held here that needs releasing, such as a timer or pending request.
     */
    @Override
    protected void releaseResources() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        // This screen overrides the title bar background with the default background colour
        // resource.
        mLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));

        mTitleText.setText("设置");
        // The version name is prefixed with "v", so 1.2.0 is shown as v1.2.0.
        mVersionTextView.setText("v" + AppUtils.getVersionName());
    }

    @Override
    protected String getPageName() {
        return "SettingActivity";
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.activity_setting_user_info_layout,
            R.id.activity_setting_account_and_security_layout, R.id.activity_setting_log_out_text})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.activity_setting_user_info_layout:
                // The navigation rows open another screen but leave this one open underneath,
                // unlike log out.
                jumperApi.toModifyUserInfo().start(this);
                break;
            case R.id.activity_setting_log_out_text:
                // The session is cleared before this screen closes.
                UserSession.logout();
                finish();
                break;
            case R.id.activity_setting_account_and_security_layout:
                jumperApi.toAccountSecurity().start(this);
                break;
        }
    }
}
