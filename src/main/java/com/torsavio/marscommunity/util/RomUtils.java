package com.torsavio.marscommunity.util;

import android.os.Build;

/**
 * Tells the phone makers whose ROMs need their own status-bar icon call.
 */
public class RomUtils {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
