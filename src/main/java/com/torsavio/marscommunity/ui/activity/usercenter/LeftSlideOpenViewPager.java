/*
 * Keeps horizontal drags on a ViewPager that sits inside a parent which could intercept touches.
 * Each touch down stops the parent from intercepting. Each move compares the drag from that down
 * point and hands vertical drags back to the parent. Every event then goes on to the normal
 * ViewPager handling.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LeftSlideOpenViewPager extends ViewPager {

    /**
     * Touch-down coordinates in pixels, truncated to int; each move event measures its drag from
     * this point.
     */
    private int startX;
    private int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();

                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:

                int endX = (int) ev.getX();
                int endY = (int) ev.getY();

                int disX = endX - startX;
                int disY = endY - startY;

                // A move of 30 px right and 10 px down keeps the gesture here; 10 right and 30
                // down, or an exact tie, lets the parent intercept.
                if (Math.abs(disX) > Math.abs(disY)) {// 水平滑动
                    //不允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {//竖直滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }


                break;


        }

        return super.dispatchTouchEvent(ev);
    }

    protected LeftSlideOpenViewPager() {
        super(null);
    }

    public LeftSlideOpenViewPager(Context context) {
        super(context);
    }

    public LeftSlideOpenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
