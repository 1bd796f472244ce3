/*
 * Full-screen share popup with two share actions and a dimmed background. It works like
 * DeleteConfirmPopup: the content view is inflated once, wrapped in a new PopupWindow on each
 * show, and the background of a separate anchor view is faded as black with a changing alpha.
 * Unlike that popup, the two share listeners stay fixed, and the popup never closes itself after a
 * share click.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.ClickUtils;

class SharePopup {
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;

    SharePopup(Context context, View anchorView, View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        this.anchorView = anchorView;

        contentView = LayoutInflater.from(context).inflate(R.layout.activity_question_details_share_popup_window, null);
        // The share listeners are attached as given, so the caller decides whether to call dismiss
        // after sharing.
        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(clickListener);
        contentView.findViewById(R.id.share_friends_layout).setOnClickListener(clickListener2);
        contentView.findViewById(R.id.cancel_text).setOnClickListener(view -> {
            dismissOnClick(view);
        });
        contentView.setOnClickListener(view -> {
            dismissOnClick(view);
        });
        // An empty listener makes taps on the panel stop there, so that only the backdrop and
        // cancel close the popup.
        contentView.findViewById(R.id.content_layout).setOnClickListener(view -> {
        });
    }

    void show(View v) {
        // The content view is reused on every show and can only have one parent, so it is detached
        // from the previous popup's container first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.color.transparent));
        // Fades the dim from 0xB3 down to 0 over 180 ms, then clears the reference so the next
        // show creates a new window.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(0xB3, 0, 180);

            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });

        animateBackground(0, 0xB3, 210);

        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    private void animateBackground(int from, int to, long duration) {
        // With no anchor view, no dimming is done and the popup still shows.
        if (anchorView != null) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
            animator.addUpdateListener(animation -> {
                int alpha = (int) animation.getAnimatedValue();
                int color = Color.argb(alpha, 0, 0, 0);
                anchorView.setBackgroundColor(color);
            });
            animator.start();
        }
    }

    void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Dismissing runs the listener above, which may already have cleared popupWindow, so
            // it is checked again.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }

    private void dismissOnClick(View v) {
        // Closes only when ClickUtils.isNotFastClick accepts the tap, so rapid repeated taps are
        // filtered out.
        if (ClickUtils.isNotFastClick(v)) {
            dismiss();
        }
    }
}
