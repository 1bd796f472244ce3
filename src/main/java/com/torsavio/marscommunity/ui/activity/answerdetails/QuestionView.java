/*
 * Shows the question header of an answer-details screen and turns clicks on it into navigation.
 * bindData copies the question id and content into a QuestionInfo, and the click handlers read
 * that object. Until bindData runs, the handlers do nothing or show an empty-data toast. Adding an
 * answer first sends a logged-out user to SMS login.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.util.ClickUtils;

import customer.app_base.ToastUtils;

import java.util.Locale;

class QuestionView {

    private AnswerDetailsActivity mActivity;

    private QuestionInfo questionInfo;

    @BindView(R.id.question_title_text)
    TextView mQuestionTitle;
    @BindView(R.id.more_answer_text)
    TextView mMoreAnswerText;
    @BindView(R.id.add_layout)
    View mAddLayout;

    /**
     * 构造函数
     */
    QuestionView(AnswerDetailsActivity activity, View contentView) {
        ButterKnife.bind(this, contentView);
        mActivity = activity;
        questionInfo = null;
    }

    void bindData(AnswerDetailsBean data) {
        // A new QuestionInfo is built on each bind, so it carries the latest question id even when
        // question_info is absent.
        questionInfo = new QuestionInfo();
        questionInfo.question_id = data.question_id;
        if (data.question_info != null) {
            questionInfo.question_content = data.question_info.question_content;
            mQuestionTitle.setText(data.question_info.question_content);
            String more = String.format(Locale.getDefault(), "查看全部%d个回答", data.question_info.answer_count);
            mMoreAnswerText.setText(more);
        } else {
            mQuestionTitle.setText("");
            mMoreAnswerText.setText("查看全部回答");
        }
    }

    /**
     * 返回问题标题底部的位置
     */
    int getTitleBottom() {
        // Valid only after layout; before that getBottom returns 0.
        return mQuestionTitle.getBottom();
    }

    @OnClick(R.id.question_title_text)
    void onQuestionClick(View view) {
        // A missing id is ignored here without a message, whereas the add-answer and more-answer
        // handlers show a toast.
        if (ClickUtils.isNotFastClick(view)
                && questionInfo != null && questionInfo.question_id != 0) {
            CommunityServices.jumperApi.toQuestionDetails(questionInfo.question_id).start(mActivity);
        }
    }

    @OnClick(R.id.add_answer_text)
    void onAddAnswerClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            // A missing or zero question id shows a toast instead of navigating.
            if (questionInfo == null || questionInfo.question_id == 0) {
                ToastUtils.show("数据为空");
                return;
            }
            // 判断是否登录
            if(!UserSession.isLoggedIn()){
                CommunityServices.jumperApi.toSmsLogin().start(mActivity);
                return;
            }
            // Passes the whole QuestionInfo, including the content copied in bindData.
            CommunityServices.jumperApi.toPublishAnswer(questionInfo).start(mActivity);
        }
    }

    @OnClick(R.id.more_answer_text)
    void onMoreAnswerClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            if (questionInfo == null || questionInfo.question_id == 0) {
                ToastUtils.show("数据为空");
                return;
            }
            CommunityServices.jumperApi.toQuestionDetails(questionInfo.question_id).start(mActivity);
        }
    }
}
