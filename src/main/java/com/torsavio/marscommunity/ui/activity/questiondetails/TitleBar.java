/*
 * Slides a compact title bar in and out for the question screen. Each change plays one 250 ms
 * animation that moves and fades both the title layout and the question title text. Requests made
 * during a running animation only update targetShown. When the animation ends, onAnimationEnd
 * starts a new animation if the latest request differs from the state just reached. shown is the
 * state being reached, and cancelAnimation must be called before the views go away.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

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
import com.torsavio.marscommunity.data.QuestionDetailsBean;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.TextWidthUtils;

public class TitleBar implements ValueAnimator.AnimatorListener {
    private QuestionDetailsActivity activity;

    /**
     * Set from DimensionUtils.scaleToPixels(26), and smallTextSize from scaleToPixels(34). They
     * are applied in pixels.
     */
    private int largeTextSize;
    private int smallTextSize;

    private ValueAnimator animator;
    private boolean shown;
    private boolean targetShown;

    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.question_title_text)
    TextView mQuestionTitleText;

    TitleBar(QuestionDetailsActivity activity, View parent){
        ButterKnife.bind(this, parent);

        largeTextSize = DimensionUtils.scaleToPixels(26);
        smallTextSize = DimensionUtils.scaleToPixels(34);

        this.activity = activity;

        shown = false;
        targetShown = false;

        // Height is only known after layout, so the text is moved down by its own height on a
        // later message, which starts it out of sight.
        mQuestionTitleText.post(() -> {
            int height = mQuestionTitleText.getHeight();
            mQuestionTitleText.setTranslationY(height);
        });
    }

    void bindQuestion(QuestionDetailsBean questionDetails) {
        // Content wider than 24 by TextWidthUtils gets largeTextSize; anything else gets
        // smallTextSize.
        if (TextWidthUtils.getWidth(questionDetails.question_content) > 24) {
            mQuestionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        } else {
            mQuestionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        }

        mQuestionTitleText.setText(questionDetails.question_content);
        // The line count is read after the new text has been laid out: one line is centred, and
        // more lines are aligned left and centred vertically.
        mQuestionTitleText.post(() -> {
            if (mQuestionTitleText.getLineCount() <= 1) {
                mQuestionTitleText.setGravity(Gravity.CENTER);
            } else {
                mQuestionTitleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        });
    }

    void show() {
        animateTitle(true);
    }

    void hide() {
        animateTitle(false);
    }

    void cancelAnimation() {
        if (animator != null) {
            // Setting the target to the current state first means the end callback that cancelling
            // fires starts no follow-up animation.
            targetShown = shown;
            animator.cancel();
            animator = null;
        }
    }

    @OnClick(R.id.back_image)
    void onBackClick(View view) {
        // Taps that ClickUtils.isFastClick flags are ignored, so one quick double tap cannot
        // finish the activity twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        activity.finish();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animator != null) {
            animator.removeListener(this);
        }

        // A request that came in while running is played now, posted so it starts after this
        // callback. If nothing is pending and the bar has been hidden, the text is made invisible.
        if (targetShown != shown) {
            mQuestionTitleText.post(() -> animateTitle(targetShown));
        } else if (!shown) {
            mQuestionTitleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    private void animateTitle(boolean show) {
        final int height = mQuestionTitleText.getHeight();
        // Before layout the height is 0, so the request is dropped and targetShown is not
        // recorded.
        if (height <= 0) {
            return;
        }

        // Recorded before the running check so that a request made mid-animation is honoured when
        // the animation ends.
        targetShown = show;

        if (isAnimating()) {
            return;
        }

        if (shown == show) {
            return;
        }

        // The new state is set at the start, so shown already holds the state being animated
        // towards.
        shown = show;
        int src = 0;
        int dst = 0;
        if (shown) {
            src = height;
            dst = 0;
        } else {
            src = 0;
            dst = height;
        }

        mTitleLayout.setTranslationY(src - height);
        mQuestionTitleText.setTranslationY(src);
        animator = ValueAnimator.ofFloat(src, dst);
        animator.setDuration(250);
        mQuestionTitleText.setVisibility(View.VISIBLE);
        animator.addUpdateListener(animation -> {
            float y = (float) animation.getAnimatedValue();
            mQuestionTitleText.setTranslationY(y);
            mTitleLayout.setTranslationY(y - height);

            // t runs from 1 (bar hidden) to 0 (bar shown). The layout's alpha is t^5 and the
            // text's alpha is 1 - t^0.2. For example, at t = 0.5 the layout's alpha is about 0.03
            // and the text's is about 0.13, so both are nearly transparent mid-way.
            double t = y / height;
            float alpha = (float) Math.pow(t, 5);
            mTitleLayout.setAlpha(alpha);

            alpha = (float) Math.pow(t, 0.2);
            mQuestionTitleText.setAlpha(1 - alpha);
        });
        animator.addListener(this);
        animator.start();
    }

    private boolean isAnimating() {
        return (animator != null) && (animator.isStarted() || animator.isRunning());
    }
}
