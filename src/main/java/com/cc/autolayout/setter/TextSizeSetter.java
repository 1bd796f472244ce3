/*
 * Sets a TextView's text size to the scaled value in raw pixels, so the already converted number
 * is not multiplied again by display density. Other views are ignored.
 */
package com.cc.autolayout.setter;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cc.autolayout.AutoValueType;

public class TextSizeSetter extends ValueSetter {

    public TextSizeSetter(float baseValue, AutoValueType valueType) {
        super(baseValue, valueType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelValue);
        }
    }

}
