package com.welvazo.baseilertu.oic.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates go to the server as yyyy-MM-dd. The screens show the server's text as it came, so
 * parseDate takes both the picker's dd/MM/yyyy and its own yyyy-MM-dd.
 */
public class DateUtils {
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String[] INPUT_DATES = {"dd/MM/yyyy", SERVER_DATE};

    public static String getDateTimeNow() {
        return new SimpleDateFormat(SERVER_DATE + " HH:mm:ss").format(new Date());
    }

    /** Text that fits neither form (an empty field, for one) is returned unchanged. */
    public static String parseDate(String date) {
        for (String pattern : INPUT_DATES) {
            SimpleDateFormat input = new SimpleDateFormat(pattern);
            input.setLenient(false);
            try {
                return new SimpleDateFormat(SERVER_DATE).format(input.parse(date));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return date;
    }
}
