/*
 * Applies the scaled value through View.setMinimumHeight, which every view has. Any runtime
 * exception it throws is caught and ignored.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

public class MinHeightSetter extends ValueSetter {

    public MinHeightSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        try {
            view.setMinimumHeight(pixelValue);
        } catch (Exception e) {
            // ignore
        }
    }
}
