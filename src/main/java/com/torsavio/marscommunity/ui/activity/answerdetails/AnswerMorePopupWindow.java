/*
 * Builds a "more" menu as a popup that covers the whole window. The constructor inflates the menu
 * view once and wires the share, report, cancel and close clicks. Each call to show wraps that
 * same view in a new PopupWindow, sets the report entry to its delete or report variant, and fades
 * the anchor's background toward translucent black. Closing, by dismiss or an outside tap, fades
 * the tint back out and clears popupWindow.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.ClickUtils;

class AnswerMorePopupWindow {
    /**
     * The view whose background is tinted by animateBackground; this is the constructor's anchor,
     * which can differ from the anchor passed to show.
     */
    private View anchorView;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView reportText;
    private View reportIcon;

    AnswerMorePopupWindow(Context context,
                          View anchorView,
                          View.OnClickListener shareWechatClickListener,
                          View.OnClickListener shareFriendClickListener,
                          View.OnClickListener reportClickListener) {
        this.anchorView = anchorView;
        this.popupView = LayoutInflater.from(context).inflate(R.layout.activity_answer_details_more_popup_window, null);

        //举报/删除按钮
        View answerMoreKeyword = popupView.findViewById(R.id.report_layout);
        this.reportIcon = answerMoreKeyword.findViewById(R.id.report_view);
        this.reportText = (TextView) answerMoreKeyword.findViewById(R.id.report_text);
        answerMoreKeyword.setOnClickListener(reportClickListener);

        //分享微信
        popupView.findViewById(R.id.share_wechat_layout).setOnClickListener(shareWechatClickListener);

        //分享朋友圈
        popupView.findViewById(R.id.share_friends_layout).setOnClickListener(shareFriendClickListener);

        //更多按钮窗口取消按钮
        popupView.findViewById(R.id.cancel_text).setOnClickListener(v -> onCloseClick(v));

        //更多按钮窗口的其他地方
        popupView.setOnClickListener(v -> onCloseClick(v));

        //点击内容区域时不关闭窗口
        popupView.findViewById(R.id.content_layout).setOnClickListener(v -> {
        });
    }

    void show(View anchorView, boolean isQuestionUserSelf) {
        // popupView is reused across shows; it must be detached from the previous window's
        // container first, since adding a view that already has a parent throws
        // IllegalStateException.
        if (this.popupView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.popupView.getParent()).removeView(this.popupView);
        }
        // MATCH_PARENT in both dimensions makes popupView fill the window, so taps outside
        // content_layout land on popupView's own close listener.
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The same entry and its click listener serve both cases; only the label and icon change.
        if (isQuestionUserSelf) {
            this.reportText.setText("删除");
            this.reportIcon.setBackgroundResource(R.mipmap.activity_answer_details_more_popup_window_delete_icon);
        } else {
            this.reportText.setText("举报");
            this.reportIcon.setBackgroundResource(R.mipmap.activity_answer_details_more_popup_window_report_icon);
        }
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow.setFocusable(true);
        this.popupWindow
                .setAnimationStyle(R.style.default_popup_window_in_anim_style);
        // A background drawable is set so touches outside and the back key can dismiss the popup;
        // it is transparent so only the animated tint shows.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(anchorView
                .getContext().getResources()
                .getDrawable(R.color.transparent));

        // Fades the tint from 179 back to 0 over 180 ms, then drops the window and this listener
        // so the next show starts fresh.
        this.popupWindow.setOnDismissListener(() -> {
            this.animateBackground(179, 0, 180L);
            if (this.popupWindow != null) {
                this.popupWindow.setOnDismissListener(null);
                this.popupWindow = null;
            }
        });

        // Fade-in to alpha 179 over 210 ms; 179/255 is about 70% opaque black.
        animateBackground(0, 179, 210);
        this.popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Animates an int from startAlpha to endAlpha and sets anchorView's background to black at
     * that alpha on each frame; for example, 179 gives 0xB3000000. Nothing happens if anchorView
     * is null.
     */
    private void animateBackground(int startAlpha, int endAlpha, long duration) {
        if (this.anchorView != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha).setDuration(duration);
            valueAnimator.addUpdateListener(animator -> {
                int alpha = (int) animator.getAnimatedValue();
                int color = Color.argb(alpha, 0, 0, 0);
                this.anchorView.setBackgroundColor(color);
            });
            valueAnimator.start();
        }
    }

    /**
     * PopupWindow.dismiss runs the dismiss listener, which may already null popupWindow, so the
     * field is checked again before it is cleared.
     */
    void dismiss() {
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }

            if (this.popupWindow != null) {
                this.popupWindow.setOnDismissListener(null);
                this.popupWindow = null;
            }
        }
    }

    /**
     * ClickUtils.isNotFastClick filters repeated taps so one burst closes the window only once.
     */
    private void onCloseClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            dismiss();
        }
    }
}
