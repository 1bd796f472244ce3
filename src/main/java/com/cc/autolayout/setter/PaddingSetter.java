/*
 * Sets all four paddings of the view to the same scaled pixel value, replacing whatever padding
 * each side had before.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

public class PaddingSetter extends ValueSetter {

    public PaddingSetter(float baseValue, AutoValueType baseWidth) {
        super(baseValue, baseWidth);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        view.setPadding(pixelValue, pixelValue, pixelValue, pixelValue);
    }
}
