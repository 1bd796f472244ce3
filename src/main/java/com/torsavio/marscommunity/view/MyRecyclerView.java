/*
 * A RecyclerView that calls an optional OnDrawListener each time its items finish drawing.
 */
package com.torsavio.marscommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Tells a listener after every draw, so a page can follow the scroll position.
 */
public class MyRecyclerView extends RecyclerView {

    private MyNestedScrollView.OnDrawListener drawListener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawListener(MyNestedScrollView.OnDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The listener runs after the items are drawn, so item positions read there match the
        // frame just drawn.
        super.dispatchDraw(canvas);
        if (drawListener != null) {
            drawListener.onAfterDraw();
        }
    }
}
