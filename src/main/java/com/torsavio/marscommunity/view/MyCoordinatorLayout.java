/*
 * A CoordinatorLayout that calls an optional OnDrawListener each time its children finish drawing.
 * It also makes awakenScrollBars public, so code outside the view can show the scroll bars.
 */
package com.torsavio.marscommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * Tells a listener after every draw, and lets the page wake the scroll bars.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    private MyNestedScrollView.OnDrawListener drawListener;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawListener(MyNestedScrollView.OnDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The listener runs after super, so it sees the children already drawn in their current
        // positions.
        super.dispatchDraw(canvas);
        if (drawListener != null) {
            drawListener.onAfterDraw();
        }
    }
}
