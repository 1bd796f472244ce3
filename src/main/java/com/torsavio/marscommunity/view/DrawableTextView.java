/*
 * A TextView that replaces only its left compound drawable and draws it at the drawable's
 * intrinsic size.
 */
package com.torsavio.marscommunity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left drawable can be swapped at its own size.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic
            // size. Passing null removes the left drawable.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        // The top, right and bottom drawables are kept, so only the left slot changes.
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public void setLeftDrawableRes(int resId) {
        setLeftDrawable(getResources().getDrawable(resId));
    }
}
