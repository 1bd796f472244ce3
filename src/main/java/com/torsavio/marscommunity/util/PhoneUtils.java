/*
 * Accepts 11-digit numbers made of 1, then one of 3, 4, 5, 7 or 8, then nine digits, for example
 * "13000000000". Null or empty input is false.
 */
package com.torsavio.marscommunity.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

//检测手机号码是否合法
public class PhoneUtils {
    public static boolean isPhoneNumber(CharSequence input) {
        return matches("^(1[34578])\\d{9}$", input);
    }
    private static boolean matches(String pattern, CharSequence input) {
        if (TextUtils.isEmpty(input))
            return false;
        return Pattern.matches(pattern, input);
    }
}
