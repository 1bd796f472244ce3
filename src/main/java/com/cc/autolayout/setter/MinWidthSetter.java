/*
 * Applies the scaled value through View.setMinimumWidth, which exists on every View, so no type
 * check or reflection is needed.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

public class MinWidthSetter extends ValueSetter {

    public MinWidthSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        view.setMinimumWidth(pixelValue);
    }
}
