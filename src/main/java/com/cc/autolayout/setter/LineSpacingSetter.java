/*
 * Replaces a TextView's extra line spacing with the scaled pixel value while keeping its current
 * spacing multiplier. Views that are not TextViews are ignored.
 */
package com.cc.autolayout.setter;

import android.view.View;
import android.widget.TextView;

import com.cc.autolayout.AutoValueType;

public class LineSpacingSetter extends ValueSetter {


    public LineSpacingSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setLineSpacing(pixelValue, textView.getLineSpacingMultiplier());
        }
    }
}
