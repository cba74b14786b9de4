package com.talrazo.plus.server.util;

/**
 * String helpers shared by the handlers.
 */
public class S247ServerUtil {

    /**
     * True for null, "" and text of white space alone.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * The value without leading and trailing white space, or defaultValue when the value is empty.
     */
    public static String trim(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value.trim();
    }
}
