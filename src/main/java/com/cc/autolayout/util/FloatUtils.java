package com.cc.autolayout.util;

/**
 * Compares floats, treating any difference below an epsilon as equality.
 */
public class FloatUtils {
    public static int compare(float f1, float f2) {
        return compareWithEpsilon(f1, f2, 0.000001F);
    }

    public static int compareWithEpsilon(float f1, float f2, float epsilon) {
        // NaN fails this test and both ordering tests, so it reaches the last branch, where NaN
        // counts as greater than any number and two NaNs count as equal. Two equal infinities also
        // land there and return 0.
        if (Math.abs(f1 - f2) < Math.abs(epsilon)) {
            return 0;
        } else if (f1 > f2) {
            return 1;
        } else if (f2 > f1) {
            return -1;
        } else {
            if (Float.isNaN(f1)) {
                if (Float.isNaN(f2)) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (Float.isNaN(f2)) {
                return -1;
            }

            return 0;
        }
    }
}
