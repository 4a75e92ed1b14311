/*
 * Keeps one boolean per permission name in the default shared preferences, recording that the
 * permission was asked for at least once.
 */
package com.welvazo.baseilertu.oic.permission;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PermissionState {

    private Activity activity;
    private SharedPreferences preferences;

    private static PermissionState Instance;

    /**
     * Builds a new instance on every call and stores it in the static field, so each Builder gets
     * its own instance over the same preferences.
     */
    public static PermissionState getInstance(Activity activity) {
        PermissionState permissionState = new PermissionState(activity);
        Instance = permissionState;
        return permissionState;
    }

    public PermissionState(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public boolean getState(String key) {
        // An unknown key reads as false, meaning the permission has not been asked for yet.
        return this.preferences.getBoolean(key, false);
    }

    public void saveState(String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, true);
        // apply writes in the background, and the new value is readable right away from the same
        // preferences.
        editor.apply();
    }
}
