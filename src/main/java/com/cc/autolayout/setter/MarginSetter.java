/*
 * Sets all four margins to one scaled value when the params support margins, and skips other
 * params types; it overwrites any side an earlier setter in the group set.
 */
package com.cc.autolayout.setter;

import android.view.View;
import android.view.ViewGroup;

import com.cc.autolayout.AutoValueType;

public class MarginSetter extends ValueSetter {

    public MarginSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(pixelValue, pixelValue, pixelValue, pixelValue);
        }
    }
}
