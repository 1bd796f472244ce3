/*
 * Converts dimension values from resources, styled attributes or plain numbers into pixels scaled
 * from the design size held in ScreenConfig. Values in px, pt or mm are scaled along the axis
 * their unit selects, and other dimension units go through the platform conversion. The float
 * variants return the exact scaled value, while the int variants round it with roundPixels.
 */
package com.cc.autolayout.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cc.autolayout.AutoValueType;
import com.cc.autolayout.screen.ScreenConfig;

public class DimensionUtils {

    public static int getDimensionPixelSize(Context context, int resId) {
        float value = resolveResourceDimension(context, resId, 0);
        return roundPixels(value);
    }

    public static float getDimensionFloat(Context context, int resId) {
        return resolveResourceDimension(context, resId, 0);
    }

    /**
     * Follows resource references, then scales px, pt or mm values. Any other dimension unit, such
     * as dp, is converted by the platform to a whole pixel offset, and a resource that is not a
     * dimension yields defValue.
     */
    public static float resolveResourceDimension(Context context, int resId, int defValue) {
        TypedValue peekValue = new TypedValue();
        context.getResources().getValue(resId, peekValue, true);
        if (TypedValueUtils.isDimension(peekValue)) {
            return resolveDimension(peekValue);
        }

        if (peekValue.type == TypedValue.TYPE_DIMENSION) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return TypedValue.complexToDimensionPixelOffset(peekValue.data, metrics);
        }

        return defValue;
    }


    public static int getAttrPixelSize(Context context, TypedArray a, int index, int defValue) {
        float size = getAttrDimension(context, a, index, defValue);
        return roundPixels(size);
    }

    /**
     * Attributes in px, pt or mm are scaled. Anything else falls back to the TypedArray
     * conversion, which returns defValue when the index holds no value.
     */
    public static float getAttrDimension(Context context, TypedArray a, int index, int defValue) {
        TypedValue value = a.peekValue(index);
        if (TypedValueUtils.isDimension(value)) {
            return resolveDimension(value);
        }

        return a.getDimensionPixelOffset(index, defValue);
    }

    public static int scaleToPixels(float baseValue) {
        if (ScreenConfig.isDefaultBaseWidth()) {
            return scaleWidthToPixels(baseValue);
        } else {
            return scaleHeightToPixels(baseValue);
        }
    }

    public static int scaleWidthToPixels(float baseValue) {
        float pixels = scaleWidth(baseValue);
        return roundPixels(pixels);
    }

    public static int scaleHeightToPixels(float baseValue) {
        float pixels = scaleHeight(baseValue);
        return roundPixels(pixels);
    }

    private static float scaleWidth(float baseValue) {
        int designWidth = ScreenConfig.getDesignWidth() ;
        // E.g. with design width 720 and screen width 1080, a value of 10 becomes 10*1080/720 =
        // 15.
        return baseValue * ScreenConfig.getScreenWidth() / designWidth ;
    }

    private static float scaleHeight(float baseValue) {
        int designHeight = ScreenConfig.getDesignHeight();
        // Uses the available height, not the full screen height. With design height 1280 and 2280
        // available, 10 becomes 17.8125, which scaleHeightToPixels rounds to 18.
        return baseValue * ScreenConfig.getAvailableHeight() / designHeight;
    }

    /**
     * math.round pixels, makes sure <b>positive pixels</b> is more than 0 and <b>negative pixels</b> is
     * less than 0; a value that compares equal to 0 gives 0.
     */
    private static int roundPixels(float pixels) {
        // Values within 0.000001 of zero count as zero; any other value never rounds to 0, so 0.3
        // gives 1 and -0.3 gives -1. Negatives are rounded as their absolute value and then
        // negated, so halves go away from zero on both sides: -2.5 gives -3, where
        // Math.round(-2.5) would give -2.
        if (0 == FloatUtils.compare(pixels, 0)) {
            return 0;
        } else {
            //保证<1px的时候，仍占用1px
            return pixels > 0 ? Math.max(Math.round(pixels), 1) : Math.min(-Math.round(-pixels), -1);
        }
    }

    /**
     * Uses the same axis choice as ValueSetter's constructor, applied to a raw resource value. The
     * result stays unrounded, so callers can either round it or keep the fraction.
     */
    private static float resolveDimension(TypedValue peekValue) {
        float value = TypedValueUtils.toFloat(peekValue);
        AutoValueType valueType = TypedValueUtils.getValueType(peekValue);

        float pixelValue;
        if(valueType == AutoValueType.BASE_WIDTH){
            pixelValue =scaleWidth(value);
        } else if(valueType == AutoValueType.BASE_HEIGHT){
            pixelValue =scaleHeight(value);
        } else if (ScreenConfig.isDefaultBaseWidth()) {
            pixelValue = scaleWidth(value);
        } else {
            pixelValue = scaleHeight(value);
        }
        return pixelValue;
    }
}
