/*
 * Builds a two-item sort menu once and shows it in a new PopupWindow anchored to a view. The
 * constructor inflates the menu and wires its items to the caller's listeners. show picks above or
 * below from the anchor's screen position, and every close tears the window down. The caller's
 * dismiss listener runs only when the window closes on its own, because dismiss removes it first.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cc.autolayout.screen.ScreenConfig;
import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.ViewUtils;

class SortPopup {
    private View contentView; // contentView

    private PopupWindow popupWindow; // 弹出窗口

    private PopupWindow.OnDismissListener dismissListener; // 消失监听器

    private int offsetX; // x轴偏移量

    private int offsetYAbove; // y轴偏移量 -> 上方

    private int offsetYBelow; // y轴偏移量 -> 下方

    SortPopup(Context context, View.OnClickListener onHotSortSelectedClick, View.OnClickListener onNewSortSelectedClick, PopupWindow.OnDismissListener dismissListener) {
        // Inflated with no parent, so show uses WRAP_CONTENT until the view has been measured
        // once.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_topics_details_sort_popup_window, null);
        contentView.findViewById(R.id.most_reply_sort_text).setOnClickListener(onHotSortSelectedClick);
        contentView.findViewById(R.id.most_new_sort_text).setOnClickListener(onNewSortSelectedClick);
        this.dismissListener = dismissListener;
        // Design units scaled to pixels: the popup shifts 170 units left; -12 nudges it up when
        // below, and -301 lifts it above the anchor.
        this.offsetX = DimensionUtils.scaleToPixels(-170.0F);
        this.offsetYAbove = DimensionUtils.scaleToPixels(-301.0F);
        this.offsetYBelow = DimensionUtils.scaleToPixels(-12.0F);
    }

    void show(View anchorView) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // After the first show the content view has a measured size, which later windows reuse.
        if (contentView.getWidth() > 0) {
            width = contentView.getWidth();
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (contentView.getHeight() > 0) {
            height = contentView.getHeight();
        }
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 判断是否显示在下方
        int[] locations = ViewUtils.getLocationOnScreen(anchorView);
        int y = locations[1];
        int availableScreenHeight = ScreenConfig.getAvailableHeight();
        int showY = this.offsetYBelow;
        int animationStyle = R.style.activity_question_details_sort_popup_window_anim_style2;
        // With 1920 px available, an anchor at y 1200 is past 960, so the menu opens above with
        // style1; at y 400 it opens below with style2.
        if (y > (availableScreenHeight / 2)) { // 显示在上方
            showY = this.offsetYAbove;
            animationStyle = R.style.activity_question_details_sort_popup_window_anim_style1;
        }

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow needs a background for outside touches to close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Calls the caller's callback, then drops the listener and clears popupWindow so the next
        // show starts fresh.
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        popupWindow.showAsDropDown(anchorView, this.offsetX, showY);
    }

    // 销毁
    void dismiss() {
        // Does nothing when no window exists; the listener is removed first so the caller's
        // callback does not fire.
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }
}
