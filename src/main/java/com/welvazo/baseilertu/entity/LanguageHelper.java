package com.welvazo.baseilertu.entity;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welvazo.baseilertu.common.DbHandler;

/**
 * The chosen language: its index is the "language" preference (TabMore writes it), "0" by default.
 */
public class LanguageHelper {

    private final Context context;

    private LanguageHelper(Context context) {
        this.context = context;
    }

    public static LanguageHelper getInstance(Context context) {
        return new LanguageHelper(context);
    }

    /**
     * The code of the chosen language, as requests carry it.
     */
    public String getDefaultLanguage() {
        int index = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("language", "0"));
        return DbHandler.getInstance(context).getLanguage(index).getCode();
    }
}
