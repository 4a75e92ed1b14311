package com.welvazo.baseilertu.oic.utils;

import java.util.regex.Pattern;

public class CheckPattern {

    /** True when the whole text matches the regex. */
    public static boolean validate(String regex, String text) {
        return Pattern.compile(regex).matcher(text).matches();
    }
}
