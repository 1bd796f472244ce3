/*
 * Provides an InputFilter for text fields that rejects any inserted text containing a high
 * surrogate. This covers characters outside the Basic Multilingual Plane, such as most emoji. It
 * can optionally show a toast when it rejects text.
 */
package com.torsavio.marscommunity.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import customer.app_base.ToastUtils;

public class EmojiFilters {

    public static class EmojiInputFilter implements InputFilter {

        private String message;

        public EmojiInputFilter(String message) {
            this.message = message;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Scans the whole source rather than only start..end. Returning "" drops the entire
            // insertion, while returning null keeps it unchanged.
            for (int i = 0; i < source.length(); i++) {
                if (Character.isHighSurrogate(source.charAt(i))) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(message);
                    }
                    return "";
                }
            }
            return null;
        }
    }
}
