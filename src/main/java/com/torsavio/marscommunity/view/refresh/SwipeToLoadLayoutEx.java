/*
 * SwipeToLoadLayout that starts with pull-to-refresh off and with loading-more cleared.
 * RefreshHelper.setRefreshListener turns refresh back on once a listener is given.
 */
package com.torsavio.marscommunity.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class SwipeToLoadLayoutEx extends SwipeToLoadLayout {

    public SwipeToLoadLayoutEx(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayoutEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setRefreshEnabled(false);
        setLoadingMore(false);
    }
}
