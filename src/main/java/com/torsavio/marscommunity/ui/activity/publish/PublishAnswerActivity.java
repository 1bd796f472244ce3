/*
 * Screen for writing an answer to the question passed in the "question_info" intent extra.
 * initViews checks that extra and sizes the title, then creates the RichView editor, which also
 * receives activity results and permission callbacks. Publishing goes through a fixed chain of
 * guards: debounce, pending image upload, empty HTML, then login. Only then does it call
 * api.addAnswer, whose result decides between re-login, success with a PublishAnswerEvent, pending
 * review, or an error toast.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.PublishResultBean;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.TextWidthUtils;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

@ContentLayout(R.layout.activity_publish_answer)
public class PublishAnswerActivity extends BaseActivity {
    @BindView(R.id.title_text) TextView mTitleText;
    @BindView(R.id.root_view) View mRootView;
    /**
     * Created in initViews and released in releaseResources; the publish path reads its HTML and
     * upload state.
     */
    private RichView richView;

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected void initViews() {
        // initRichView still runs when parseQuestionInfo has called finish, so richView exists for
        // releaseResources.
        parseQuestionInfo();
        initRichView();
    }

    @Override
    protected void releaseResources() {
        richView.release();
    }

    @Override
    protected void overrideTransition(boolean isStartActivity) {
        // No transition animation on either start or finish.
        overridePendingTransition(0, 0);
    }

    private void parseQuestionInfo() {
        QuestionInfo questionInfo = getIntent().getParcelableExtra("question_info");
        // A missing extra or a question_id of 0 closes the screen with an error toast.
        if (questionInfo == null || questionInfo.question_id == 0) {
            finish();
            ToastUtils.show("程序异常");
        } else {
            // A width from TextWidthUtils above 24 selects the smaller size; for example, 30 gives
            // 26 scaled pixels and 20 gives 34.
            int length = TextWidthUtils.getWidth(questionInfo.question_content);
            if (length > 24) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.scaleToPixels(26.0F));
            } else {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.scaleToPixels(34.0F));
            }
            mTitleText.setText(questionInfo.question_content);
            // Posted so getLineCount reflects the laid-out text: one line is centred, more lines
            // are left-aligned.
            mTitleText.post(() -> {
                if (mTitleText.getLineCount() <= 1) {
                    mTitleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                } else {
                    mTitleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            });
        }
    }

    private void initRichView() {
        richView = new RichView(this, mRootView);
        richView.setPlaceholder("输入你的看法或回答");
        richView.focusEditor();
    }

    @OnClick(R.id.back_image)
    void onBackClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            this.finish();
        }
    }

    @OnClick(R.id.publish_text)
    void onPublishClick(View view) {
        // isFastClick is the inverse check here, so a repeated tap returns without any toast.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // HTML is not sent while RichView reports an upload in progress.
        if (this.richView.isProgressShowing()) {
            ToastUtils.show("请等待图片上传完成");
            return;
        }
        final String content = this.richView.getHtml();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("回答内容不能为空");
            return;
        }
        // When logged out, the login screen opens on top and this screen stays, keeping the typed
        // answer.
        if (!UserSession.isLoggedIn()) {
            jumperApi
                    .toSmsLogin()
                    .start(this.context);
            return;
        }
        // Read again from the intent; parseQuestionInfo has already finished the screen when this
        // was null or had an id of 0.
        final QuestionInfo questionInfo = getIntent().getParcelableExtra("question_info");
        api.addAnswer(content, questionInfo.question_id, questionInfo.anonymous, questionInfo.auto_focus, this, data -> {
            // An expired token clears the session before sending the user to SMS login.
            if (data.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi
                        .toSmsLogin()
                        .start(this.context);
            } else if (data.check() && ((PublishResultBean) data.data).answer_id != 0) {
                // Success needs both check() and a nonzero answer_id; the event carries the new
                // answer id and the question id.
                ToastUtils.show("发布成功");
                this.eventBus.post(new PublishAnswerEvent(((PublishResultBean) data.data).answer_id, questionInfo.question_id));
                this.finish();
            } else if (data.checkErrorCode()) {
                ToastUtils.show("发布待审核");
                this.finish();
            } else {
                // Any other failure shows the server's msg and leaves the screen open for another
                // try.
                ToastUtils.show("发布失败，错误原因：" + data.msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to richView, which started the request.
        richView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        richView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected String getPageName() {
        return "PublishAnswerActivity";
    }
}
