package com.cc.autolayout;

import android.view.View;

import com.cc.autolayout.setter.BottomMarginSetter;
import com.cc.autolayout.setter.ValueSetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters parsed from one view's attributes, applied together.
 */
public class SetterGroup {

    private final List<ValueSetter> setters = new ArrayList<>();

    public void add(ValueSetter setter) {
        setters.add(setter);
    }

    public int size() {
        return setters.size();
    }

    public void apply(View view) {
        for (ValueSetter setter : setters) {
            setter.apply(view);
        }
    }

    public void onApplied() {
    }

    /**
     * Keeps a bottom margin set in code when the group is applied again on the next measure.
     */
    public void setBottomMargin(int pixelValue) {
        for (ValueSetter setter : setters) {
            if (setter instanceof BottomMarginSetter) {
                setter.setPixelValue(pixelValue);
                return;
            }
        }
        // Added last, so it also wins over a layout_margin setter.
        ValueSetter setter = new BottomMarginSetter(0, AutoValueType.BASE_WIDTH);
        setter.setPixelValue(pixelValue);
        setters.add(setter);
    }
}
