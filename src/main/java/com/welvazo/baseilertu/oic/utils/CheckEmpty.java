/*
 * Null-tolerant helpers: one turns null into an empty string, the other rejects both null and
 * empty text.
 */
package com.welvazo.baseilertu.oic.utils;

public class CheckEmpty {

    public static String stringNotNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean isStringNotNull(String text) {
        return text != null && !text.isEmpty();
    }
}
