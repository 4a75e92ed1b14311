package com.welvazo.baseilertu.oic.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

public class Spanable {

    /** The text with its first occurrence of part underlined, as a link-like label. */
    public static CharSequence spanableText(String text, String part) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new UnderlineSpan(), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
