/*
 * Shows a two-choice sort menu as a dropdown beside an anchor view, using a content view that is
 * inflated once in the constructor. Each call to show builds a fresh PopupWindow. The popup opens
 * above the anchor when the anchor lies in the lower half of the screen and below it otherwise,
 * each with its own animation. Both a user dismissal and dismiss() clear the window reference, so
 * a later dismiss() does nothing.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cc.autolayout.screen.ScreenConfig;
import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.ViewUtils;

/**
 * 排序PopupWindow
 */
class SortPopupWindow {
    /**
     * Null whenever no popup is showing. show sets it, and either dismissal path clears it.
     */
    private PopupWindow popupWindow;

    /**
     * The offsets are computed once from scaled design units and added to the anchor's bottom-left
     * corner by showAsDropDown.
     */
    private int aboveYOffset;
    private int belowYOffset;
    private int xOffset;
    private PopupWindow.OnDismissListener dismissListener;
    private View contentView;

    SortPopupWindow(Context context,
                    View.OnClickListener hotSortListener,
                    View.OnClickListener timeSortListener,
                    PopupWindow.OnDismissListener dismissListener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_question_details_sort_popup_window, null);
        contentView.findViewById(R.id.hot_sort_text).setOnClickListener(hotSortListener);
        contentView.findViewById(R.id.time_sort_text).setOnClickListener(timeSortListener);
        this.dismissListener = dismissListener;

        // The negative x shifts the popup left of the anchor. The -301 y lifts it that many scaled
        // units above the anchor's bottom so that it sits above the anchor, and -12 overlaps the
        // anchor slightly when the popup opens below.
        xOffset = DimensionUtils.scaleToPixels(-170f);
        aboveYOffset = DimensionUtils.scaleToPixels(-301f);
        belowYOffset = DimensionUtils.scaleToPixels(-12f);
    }

    /**
     * 显示
     *
     * @param view 锚点view
     */
    void show(View view) {
        // The content view is reused across shows, so it is detached from the previous window's
        // container first, because adding a view that still has a parent throws.
        if ((contentView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Before the first layout getWidth and getHeight return 0, so wrap_content is used. After
        // that the measured size is reused.
        int w = contentView.getWidth() > 0 ? contentView.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
        int h = contentView.getHeight() > 0 ? contentView.getHeight() : LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, w, h);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        int y;
        int animStyle;
        int screenHeight = ScreenConfig.getAvailableHeight();
        // 锚点Y坐标
        int viewY = ViewUtils.getLocationOnScreen(view)[1];
        // Example: with an available height of 1920, an anchor at y=1200 is past 960, so the popup
        // opens above with style1. An anchor at y=400 opens below with style2.
        if (viewY > screenHeight / 2) {
            y = aboveYOffset;
            animStyle = R.style.activity_question_details_sort_popup_window_anim_style1;
        } else {
            y = belowYOffset;
            animStyle = R.style.activity_question_details_sort_popup_window_anim_style2;
        }
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(animStyle);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it, which older
        // platform versions require.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The caller's listener runs first. The reference is then dropped so that the next show
        // builds a new window.
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        popupWindow.showAsDropDown(view, xOffset, y);
    }

    /**
     * 关闭
     */
    void dismiss() {
        // Returns early when nothing was shown or the popup was already dismissed by the user.
        if (popupWindow == null) {
            return;
        }

        if (popupWindow.isShowing()) {
            // PopupWindow.dismiss fires the listener above, which nulls popupWindow, hence the
            // second null check.
            popupWindow.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
        }
        popupWindow = null;
    }
}
