package com.torsavio.marscommunity.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsavio.marscommunity.util.FontUtils;

/**
 * A TextView in the app's font; the platform typeface stays when the font is not loaded.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface font = FontUtils.applyTypeface(getPaint(), tf);
        super.setTypeface(font != null ? font : tf);
    }
}
