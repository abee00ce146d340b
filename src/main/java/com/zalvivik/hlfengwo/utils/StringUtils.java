/*
 * Static string check for null or zero length, without trimming, so " " is not empty.
 */
package com.zalvivik.hlfengwo.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** null and "" are empty. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
