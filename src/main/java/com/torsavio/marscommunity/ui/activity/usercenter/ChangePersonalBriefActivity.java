/*
 * Lets the logged-in user edit their profile introduction. The edit box starts with the
 * introduction stored in UserSession, a counter shows its length against maxLength, and the save
 * action sends the brief field to the server. On success the session copy is updated, a
 * ChangeUserInfoEvent carrying the new text is posted and the screen closes; a failure only shows
 * a toast.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.event.ChangeUserInfoEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

/**
 * 个人简介修改
 */
@ContentLayout(R.layout.activity_change_personal_brief)
public class ChangePersonalBriefActivity extends BaseActivity {

    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text)
    TextView mActionText;

    @BindView(R.id.activity_change_personal_brief_edit)
    EditText mEdit;
    @BindView(R.id.activity_change_personal_brief_edit_size)
    TextView mEditSize;

    /**
     * The text that submitBrief sends; initContent seeds it from the session and turns null into
     * an empty string.
     */
    String brief = "";

    /**
     * Shown as the counter's limit; for example, a 12-character brief reads 12/100.
     */
    int maxLength = 100;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        initContent();
        initTextWatcher();
    }

    private void initContent() {
        mTitleText.setText("个人设置");
        mActionText.setText("保存");

        brief = UserSession.getIntroduce();
        brief = brief == null ? "" : brief;
        mEdit.setText(brief);

        int len = brief.length();
        // Places the cursor after the existing text.
        mEdit.setSelection(len);
        mEditSize.setText(len + "/" + maxLength);
    }

    private void initTextWatcher() {
        mEdit.addTextChangedListener(new ChangePersonalBriefTextWatcher(this));
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.common_title_bar_action_text})
    public void onViewClicked(View view) {
        // Quick repeated taps on back or save are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.common_title_bar_action_text:
                submitBrief();
                break;
        }
    }

    private void submitBrief() {
        // Text containing emoji is not sent; the second argument is the message handed to the
        // checker.
        if (EmojiChecker.containsEmoji(brief, "简介中包含表情符号")) {
            return;
        }

        // cancelDisposable runs before disposable is replaced by the new request.
        cancelDisposable();
        String pid = UserSession.getPassportId();
        String ptk = UserSession.getToken();
        int cid = UserSession.getWeCenterUid();
        // The request carries the passport id, token and numeric user id from the session along
        // with the text.
        disposable = CommunityServices.api.updateIntroduceApi(pid, ptk, cid, brief, this, data -> {
            if (data.checkErrorCode()) {
                // The session is updated before the event is posted, so subscribers that read
                // UserSession see the new text; the event's first two arguments are empty strings.
                UserSession.setIntroduce(brief);
                AppGlobals.eventBus.post(new ChangeUserInfoEvent("", "", brief));

                ToastUtils.show("修改成功");
                finish();
            } else {
                ToastUtils.show("修改失败");
            }
        });
    }

    @Override
    protected String getPageName() {
        return "ChangePersonalBriefActivity";
    }

    @Override
    protected void releaseResources() {
    }

}
