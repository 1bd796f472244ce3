/*
 * Base class for the setters: converts a design-space value to pixels once, in the constructor.
 * Each time apply runs, it hands that number to the subclass's applyValue.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;
import com.cc.autolayout.screen.ScreenConfig;
import com.cc.autolayout.util.DimensionUtils;

public abstract class ValueSetter {

    private float baseValue;
    private AutoValueType valueType;
    private int pixelValue;

    /**
     * Width or height is used when the type names it; any other type follows ScreenConfig's
     * default axis as it stands at construction time. A later change of that default therefore
     * does not affect setters that already exist.
     */
    public ValueSetter(float value, AutoValueType type) {
        baseValue = value;
        valueType = type;
        if (valueType == AutoValueType.BASE_WIDTH) {
            pixelValue = DimensionUtils.scaleWidthToPixels(baseValue);
        } else if (valueType == AutoValueType.BASE_HEIGHT) {
            pixelValue = DimensionUtils.scaleHeightToPixels(baseValue);
        } else if (ScreenConfig.isDefaultBaseWidth()) {
            pixelValue = DimensionUtils.scaleWidthToPixels(baseValue);
        } else {
            pixelValue = DimensionUtils.scaleHeightToPixels(baseValue);
        }
    }

    /**
     * Overrides the computed number; apply uses whatever value was set last.
     */
    public void setPixelValue(int pixelValue) {
        this.pixelValue = pixelValue;
    }

    protected abstract void applyValue(View view, int pixelValue);

    public void apply(View view) {
        applyValue(view, pixelValue);
    }

}
