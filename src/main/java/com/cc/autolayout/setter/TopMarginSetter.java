/*
 * Sets the view's top margin to the scaled pixel value by writing into its current layout params
 * object. Views whose params are not MarginLayoutParams, including null params, are left
 * unchanged.
 */
package com.cc.autolayout.setter;

import android.view.View;
import android.view.ViewGroup;

import com.cc.autolayout.AutoValueType;

public class TopMarginSetter extends ValueSetter {

    public TopMarginSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = pixelValue;
        }
    }
}
