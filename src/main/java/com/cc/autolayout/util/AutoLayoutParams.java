/*
 * Layout params that read width and height from the attributes through the base class and also
 * keep the setters parsed from the same attributes. parseAttributes always returns a group, so
 * getLayoutInfo never yields null for these params.
 */
package com.cc.autolayout.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cc.autolayout.SetterGroup;

public class AutoLayoutParams extends ViewGroup.LayoutParams implements LayoutInfoProvider {
    private SetterGroup info;

    AutoLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);

        info = LayoutHelper.parseAttributes(c, attrs);
    }


    @Override
    public SetterGroup getLayoutInfo() {
        return info;
    }
}
