/*
 * Classifies dimension values for auto-scaling by their unit. Only px, pt and mm are treated as
 * scalable, and the unit picks the base axis.
 */
package com.cc.autolayout.util;

import android.util.TypedValue;

import com.cc.autolayout.AutoValueType;

class TypedValueUtils {
    static boolean isDimension(TypedValue value) {
        if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
            int unit = getUnit(value.data);
            return unit == TypedValue.COMPLEX_UNIT_PT
                    || unit == TypedValue.COMPLEX_UNIT_PX
                    || unit == TypedValue.COMPLEX_UNIT_MM;
        }
        return false;
    }

    static float toFloat(TypedValue value) {
        return TypedValue.complexToFloat(value.data);
    }

    /**
     * pt maps to BASE_MIN_WIDTH_HEIGHT, which ValueSetter and DimensionUtils resolve through
     * ScreenConfig's default axis. mm maps to height, and px, the only other unit isDimension
     * accepts, maps to width.
     */
    static AutoValueType getValueType(TypedValue value) {
        int unit = getUnit(value.data);
        if (unit == TypedValue.COMPLEX_UNIT_PT){
            return AutoValueType.BASE_MIN_WIDTH_HEIGHT;
        } else if (unit == TypedValue.COMPLEX_UNIT_MM){
            return AutoValueType.BASE_HEIGHT;
        } else {
            return AutoValueType.BASE_WIDTH;
        }
    }

    /**
     * The unit sits in the low bits of the complex value; with both shifts at 0, this reduces to
     * data & COMPLEX_UNIT_MASK.
     */
    private static int getUnit(int dimension) {
        final int RADIX_SHIFT = 0;
        final int DIMENSION_UNIT_MASK = TypedValue.COMPLEX_UNIT_MASK << TypedValue.COMPLEX_UNIT_SHIFT;
        return (dimension >> RADIX_SHIFT) & DIMENSION_UNIT_MASK;
    }
}
