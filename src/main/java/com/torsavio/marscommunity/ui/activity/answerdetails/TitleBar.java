/*
 * Runs the collapsible title bar of an answer-details screen: a title layout and a question layout
 * slide and fade against each other when show or hide is called, and the bar handles back,
 * question-title and add-answer clicks. expanded records the state being animated toward, and
 * targetExpanded records the latest request. A request made while an animation runs is stored and
 * replayed from onAnimationEnd. bindData must run before the clicks can navigate, and
 * cancelAnimation stops any animation and drops the bound question.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.TextWidthUtils;

import customer.app_base.ToastUtils;

class TitleBar implements Animator.AnimatorListener {

    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.question_title_text)
    TextView mQuestionTitleText;
    @BindView(R.id.question_layout)
    View mQuestionLayout;

    private AnswerDetailsActivity activity;

    private QuestionInfo questionInfo;

    private boolean expanded; // 展开
    private boolean targetExpanded; // 滚动过程的最终状态
    private ValueAnimator animator; // 动画执行期间不可操作
    private int largeTextSize;
    private int smallTextSize;

    /**
     * 构造函数
     */
    TitleBar(AnswerDetailsActivity activity, View rootView) {
        ButterKnife.bind(this, rootView);
        this.largeTextSize = DimensionUtils.scaleToPixels(26.0F);
        this.smallTextSize = DimensionUtils.scaleToPixels(34.0F);

        this.activity = activity;
        this.questionInfo = null;
        this.expanded = false;
        this.targetExpanded = false;

        // 根据实际情况调整UI，确保高度已测量完成
        this.mQuestionLayout.post(() -> {
            // 收起
            int height = mQuestionLayout.getHeight();
            // Translating by its own height pushes the question layout out of view, matching
            // expanded = false.
            mQuestionLayout.setTranslationY(height);
        });
    }

    /**
     * 绑定数据
     */
    void bindData(AnswerDetailsBean data) {
        this.questionInfo = new QuestionInfo();
        questionInfo.question_id = data.question_id;
        if (data.question_info != null) {
            questionInfo.question_content = data.question_info.question_content;
            int textWidth = TextWidthUtils.getWidth(data.question_info.question_content);
            // A TextWidthUtils width above 24 selects largeTextSize (scaled from 26); 24 or less
            // selects smallTextSize (scaled from 34).
            if(textWidth > 24){
                this.mQuestionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            }else{
                this.mQuestionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            }
            this.mQuestionTitleText.setText(data.question_info.question_content);
            // Posted because getLineCount is only meaningful once the new text is laid out; one
            // line is centered, and more lines are left-aligned.
            this.mQuestionTitleText.post(() -> {
                if(this.mQuestionTitleText.getLineCount() <= 1){
                    this.mQuestionTitleText.setGravity(Gravity.CENTER);
                }else{
                    this.mQuestionTitleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            });
        } else {
            this.mQuestionTitleText.setText("");
        }
    }

    /**
     * 展开问题栏
     */
    void show() {
        animateTo(true);
    }

    void hide() {
        animateTo(false);
    }

    /**
     * 取消动画并清空数据
     */
    void cancelAnimation() {
        if (animator != null) {
            // Setting targetExpanded to expanded before cancel means the onAnimationEnd that
            // cancel triggers finds no pending request and does not replay.
            targetExpanded = expanded;
            animator.cancel();
            animator = null;
        }
        // After this the question-title click no longer navigates, and add-answer shows the
        // empty-data toast.
        questionInfo = null;
    }

    @OnClick(R.id.back_image)
    void onBackClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            activity.finish();
        }
    }

    @OnClick(R.id.question_title_text)
    void onQuestionTitleClick(View view) {
        if (ClickUtils.isNotFastClick(view)
                && questionInfo != null && questionInfo.question_id != 0) {
            CommunityServices.jumperApi.toQuestionDetails(questionInfo.question_id).start(activity);
        }
    }

    @OnClick(R.id.add_answer_text)
    void onAddAnswerClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            if (questionInfo == null || questionInfo.question_id == 0) {
                ToastUtils.show("数据为空");
                return;
            }
            // 判断是否登录
            if(!UserSession.isLoggedIn()){
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            CommunityServices.jumperApi.toPublishAnswer(questionInfo).start(activity);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * 动画结束
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (animator != null) {
            animator.removeListener(this);
        }
        // A show or hide requested during the animation leaves targetExpanded different from
        // expanded; the replay is posted so it runs after this callback has returned.
        if (targetExpanded != expanded) {
            // 动画期间的操作被拦截，重新执行一次
            mQuestionLayout.post(() -> animateTo(targetExpanded));
        } else {
            if (!expanded) {
                // Once the collapsed question layout has slid off, it is hidden outright.
                mQuestionLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    // 按需展开
    private void animateTo(boolean targetExpanded) {
        int height = mQuestionLayout.getHeight();
        // Before the layout is measured the height is 0, so requests are dropped and not even
        // stored.
        if (height <= 0) {
            return;
        }
        this.targetExpanded = targetExpanded;
        // 动画执行期间不可操作
        if (isAnimating() || expanded == targetExpanded) {
            return;
        }

        // 更新展开状态
        this.expanded = targetExpanded;

        // initialize animator
        int start;
        int end;
        if (targetExpanded) {
            // 收起 -> 展开
            start = height;
            end = 0;
        } else {
            // 展开 -> 收起
            start = 0;
            end = height;
        }
        // Both layouts are placed at the start position explicitly, so the animation begins
        // without a jump.
        mTitleLayout.setTranslationY(start - height);
        mQuestionLayout.setTranslationY(start);
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250);

        mQuestionLayout.setVisibility(View.VISIBLE);
        animator.addUpdateListener(animation -> {
            float translationY = (float) animation.getAnimatedValue();
            mQuestionLayout.setTranslationY(translationY);
            // Example with height 200 while expanding: at 200 the title layout sits at 0 with
            // alpha 1 and the question layout has alpha 0. At 100, ratio 0.5 gives title alpha
            // 0.5^5 ≈ 0.03 and question alpha 1 − 0.5^0.2 ≈ 0.13. At 0 the title sits at -200 with
            // alpha 0 and the question layout is opaque.
            mTitleLayout.setTranslationY(translationY - height); // 当前位置 - 高度
            double ratio = translationY / height;
            double alphaRatioSqr = Math.pow(ratio, 5);
            double alphaRatioSqr2 = Math.pow(ratio, 0.2);
            mTitleLayout.setAlpha((float) alphaRatioSqr);
            mQuestionLayout.setAlpha(1.0F - (float) alphaRatioSqr2);
        });
        animator.addListener(this);
        animator.start();
    }

    // 是否动画状态
    private boolean isAnimating() {
        // A finished animator stays referenced but reports neither flag, so it no longer blocks
        // requests.
        return animator != null && (animator.isStarted() || animator.isRunning());
    }

}
