/*
 * Sets a view's left padding to the scaled pixel value, reading the other three paddings back from
 * the view so they keep their current values.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

public class LeftPaddingSetter extends ValueSetter {

    public LeftPaddingSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        view.setPadding(pixelValue, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
