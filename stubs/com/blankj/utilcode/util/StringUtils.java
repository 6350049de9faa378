// Stand-in for blankj utilcode's StringUtils: blank and empty checks.
package com.blankj.utilcode.util;

public final class StringUtils {
    /** True for null or a text made only of whitespace. */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
