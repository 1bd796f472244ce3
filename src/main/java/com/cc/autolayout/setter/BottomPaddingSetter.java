/*
 * Sets a view's bottom padding to the scaled pixel value, reading the other three paddings back
 * from the view so they keep their current values.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

public class BottomPaddingSetter extends ValueSetter {

    public BottomPaddingSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixelValue);
    }
}
