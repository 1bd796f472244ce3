/*
 * Writes the scaled value into the view's layout-params width in place; a view with no layout
 * params is left alone, and no layout request is made here.
 */
package com.cc.autolayout.setter;

import android.view.View;
import android.view.ViewGroup;

import com.cc.autolayout.AutoValueType;

public class WidthSetter extends ValueSetter {

    public WidthSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = pixelValue;
        }
    }
}
