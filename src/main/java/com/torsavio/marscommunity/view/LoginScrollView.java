package com.torsavio.marscommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * When the keyboard shrinks the view, the form scrolls up by as much, so the focused input stays
 * above the keyboard.
 */
public class LoginScrollView extends ScrollView {

    public LoginScrollView(Context context) {
        super(context);
    }

    public LoginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > h) {
            post(new LoginScrollRunnable(this, getScrollY() + oldh - h));
        }
    }
}
