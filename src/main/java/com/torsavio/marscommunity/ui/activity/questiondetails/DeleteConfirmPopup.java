/*
 * Shows a full-screen confirmation popup over the window of a given anchor view and dims the
 * background while it is open. The constructor inflates the layout once and wires the OK, cancel
 * and backdrop clicks. Each show builds a fresh PopupWindow around the same content view, so that
 * view is first detached from any earlier parent. The background fade runs in on show and out when
 * the window is dismissed, and both the dismiss listener and dismiss() clear the popupWindow
 * field.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.ClickUtils;

public class DeleteConfirmPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;

    /**
     * Same as the four-argument constructor with no title, so the layout's own title text is kept.
     */
    DeleteConfirmPopup(Context context, View anchorView, View.OnClickListener okClick) {
        this(context, anchorView, null, okClick);
    }

    /**
     * anchorView is the view whose background gets the dim colour; it may differ from the view
     * passed to show. okClick is attached directly to ok_text, so this class never dismisses on
     * OK; the caller's listener must call dismiss if the popup should close.
     */
    public DeleteConfirmPopup(Context context, View anchorView, String title, View.OnClickListener okClick) {
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_question_details_delete_popup_window, null);
        contentView.findViewById(R.id.ok_text).setOnClickListener(okClick);
        contentView.findViewById(R.id.cancel_text).setOnClickListener(this);
        // content_layout gets a listener so that a tap on the panel is consumed there; onClick
        // ignores its id, so only taps on the surrounding backdrop (contentView itself) or on
        // cancel close the popup.
        contentView.findViewById(R.id.content_layout).setOnClickListener(this);
        contentView.setOnClickListener(this);

        // An empty or null title leaves the title text that the layout defines.
        if (!TextUtils.isEmpty(title)) {
            TextView titleText = (TextView) contentView.findViewById(R.id.title_text);
            titleText.setText(title);
        }
    }

    public void show(View anchor) {
        show(anchor, null);
    }

    /**
     * A non-null okClick replaces the OK listener given to the constructor for this and later
     * shows; null keeps the current one.
     */
    public void show(View anchor, View.OnClickListener okClick) {
        // The same contentView is reused on every show, and a view can have only one parent, so it
        // is removed from the previous popup's container before being wrapped again.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        if (okClick != null) {
            contentView.findViewById(R.id.ok_text).setOnClickListener(okClick);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.color.transparent));
        // Fades the dim back out from alpha 0xB3 to 0 over 180 ms, then drops the listener and the
        // reference so a later show starts clean.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(0xB3, 0, 180);

            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });

        // Fades the dim in from alpha 0 to 0xB3 over 210 ms, starting together with the popup's
        // own enter animation.
        animateBackground(0, 0xB3, 210);

        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * Animates anchorView's background as black with a changing alpha. It does nothing when no
     * anchor view was given.
     */
    private void animateBackground(int from, int to, long duration) {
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

    /**
     * The second null check is needed because dismissing the window runs the dismiss listener,
     * which may already have cleared popupWindow.
     */
    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isNotFastClick rejects are ignored, so a quick double tap cannot
        // dismiss twice.
        if (!ClickUtils.isNotFastClick(v)) {
            return;
        }

        if (v == contentView || v.getId() == R.id.cancel_text) {
            dismiss();
        }
    }
}
