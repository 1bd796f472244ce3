/*
 * Lets the user edit their nickname. The screen fills the edit box from the session and shows a
 * length counter against maxLength. On save it checks the text, then sends it to the server. A
 * successful response stores the new name in UserSession, posts a ChangeUserInfoEvent with the
 * name in its second slot and closes the screen, and every response's message is shown as a toast.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.event.ChangeUserInfoEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

/**
 * 修改昵称界面
 */
@ContentLayout(R.layout.activity_change_personal_name)
public class ChangePersonalNameActivity extends BaseActivity {

    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text)
    TextView mActionText;
    @BindView(R.id.common_title_bar_layout)
    View mTitleLayout;

    @BindView(R.id.activity_change_personal_name_edit)
    EditText mEdit;
    @BindView(R.id.activity_change_personal_name_count_text)
    TextView mCountText;
    @BindView(R.id.activity_change_personal_name_layout)
    View mNickLayout;

    /**
     * Set from the session in initContent and read by saveNickname; the save sends whatever this
     * field holds, not a fresh read of mEdit.
     */
    String nickname;

    /**
     * The counter shows the name length over this value, so a 5-character name gives "5/16".
     */
    int maxLength = 16;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        initContent();
        addTextWatcher();
    }

    private void initContent() {
        mTitleText.setText("个人设置");

        mActionText.setText("保存");

        nickname = UserSession.getNickName();
        mEdit.setText(nickname);
        int length = mEdit.length();
        // Puts the cursor after the last character so that typing appends to the current name.
        mEdit.setSelection(length);
        mCountText.setText(nickname.length() + "/" + maxLength);

    }

    private void addTextWatcher() {
        mEdit.addTextChangedListener(new ChangePersonalNameTextWatcher(this));
    }

    @OnClick({R.id.common_title_bar_back_image, R.id.common_title_bar_action_text})
    public void onViewClicked(View view) {
        // Taps that ClickUtils counts as too fast are dropped, so a quick double tap does not
        // start two saves or two finishes.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.common_title_bar_action_text:
                saveNickname();
                break;
            default:
                break;
        }
    }

    private void saveNickname() {
        //判断昵称是否包含空格
        boolean hasSpace = EmojiChecker.containsSpace(nickname, "昵称中包含空格");
        //特殊字符
        boolean hasIllegalChars = EmojiChecker.containsIllegalChars(nickname, "昵称中包含非法字符");
        //表情符号
        boolean hasEmoji = EmojiChecker.containsEmoji(nickname, "昵称中包含表情符号");
        // All three checks run before any of them is acted on, and any one that fails stops the
        // save before a request is made.
        if (hasSpace) {
            return;
        }
        if (hasIllegalChars) {
            return;
        }
        if (hasEmoji) {
            return;
        }

        //取消之前的请求
        cancelDisposable();
        //获取passId 和 token
        String passportId = UserSession.getPassportId();
        String token = UserSession.getToken();
        // This check comes after the earlier request has been cancelled, so an empty name still
        // drops any pending save.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        int uid = UserSession.getWeCenterUid();
        // The handle is kept in disposable so that the next save's cancelDisposable call can drop
        // this request.
        disposable = api.updateNicknameApi(passportId, token, uid, nickname, this, data -> {
            if (data.checkErrorCode()) {
                UserSession.setNickName(nickname);
                AppGlobals.eventBus.post(new ChangeUserInfoEvent("",nickname,""));
                finish();//返回上一级界面
            }
            // Runs after finish as well, so the server's message is shown on success and on
            // failure alike.
            ToastUtils.show(data.msg);
        });
    }

    @Override
    protected String getPageName() {
        return "ChangePersonalNameActivity";
    }

    @Override
    protected void releaseResources() {

    }
}
