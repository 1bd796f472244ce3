/*
 * Static checks on user text. The three checks that take a message show it as a toast and return
 * true when they find a match; null or empty text passes every check.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.text.TextUtils;

import customer.app_base.ToastUtils;

/**
 * Input checks for nicknames, briefs and passwords. The first three show the given message when
 * they find what they look for.
 */
public class EmojiChecker {

    public static boolean containsSpace(String text, String message) {
        // (?s) lets the dot match line breaks, so whitespace after a newline is still found, and
        // matches must cover the whole string. For example, "a\nb" returns true.
        if (!TextUtils.isEmpty(text) && text.matches("(?s).*\\s.*")) {
            ToastUtils.show(message);
            return true;
        }
        return false;
    }

    //除中文、字母、数字、空白及表情外的字符
    public static boolean containsIllegalChars(String text, String message) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Surrogates are let through so that emoji are left to containsEmoji. For example,
                // "ab_1" returns true at '_'.
                if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && !Character.isSurrogate(c)) {
                    ToastUtils.show(message);
                    return true;
                }
            }
        }
        return false;
    }

    //同EmojiFilters.EmojiInputFilter：高位代理字符即表情
    public static boolean containsEmoji(String text, String message) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                // Only the high half of a surrogate pair is checked, so each pair is detected at
                // its first char.
                if (Character.isHighSurrogate(text.charAt(i))) {
                    ToastUtils.show(message);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsDigitAndLetter(String text) {
        // Null returns false with no toast. "abc1" returns true, but "1234" and "abcd" return
        // false.
        return text != null && text.matches(".*[0-9].*") && text.matches(".*[a-zA-Z].*");
    }
}
