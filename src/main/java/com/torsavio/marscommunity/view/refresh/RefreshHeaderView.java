/*
 * Pull-to-refresh header for SwipeToLoadLayout. Its lifecycle callbacks only write debug log
 * lines, and it adds no behaviour of its own to the inherited layout.
 */
package com.torsavio.marscommunity.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout {
    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onRefresh() {
        // Every callback logs under the class name as its tag, so the whole refresh sequence can
        // be followed together in logcat.
        Log.d("RefreshHeaderView", "onRefresh()");
    }

    @Override
    public void onPrepare() {
        Log.d("RefreshHeaderView", "onPrepare()");
    }

    /**
     * Receives the drag position. This override does nothing, so the header follows drag distance
     * only as far as the inherited class does.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {
        Log.d("RefreshHeaderView", "onRelease()");
    }

    @Override
    public void onComplete() {
        Log.d("RefreshHeaderView", "onComplete()");
    }

    @Override
    public void onReset() {
        Log.d("RefreshHeaderView", "onReset()");
    }
}
