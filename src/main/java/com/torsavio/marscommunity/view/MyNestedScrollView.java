/*
 * A NestedScrollView that calls an optional listener after each time its children are drawn. The
 * nested OnDrawListener type is shared with MyCoordinatorLayout and MyRecyclerView.
 */
package com.torsavio.marscommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Tells a listener after every draw, so a page can follow the scroll position.
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * Called once per draw pass, after the children are drawn. It must stay cheap, since it runs
     * on every frame.
     */
    public interface OnDrawListener {
        void onAfterDraw();
    }

    private OnDrawListener drawListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawListener(OnDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The listener runs after super, so the scroll position it reads has already been drawn.
        super.dispatchDraw(canvas);
        if (drawListener != null) {
            drawListener.onAfterDraw();
        }
    }
}
