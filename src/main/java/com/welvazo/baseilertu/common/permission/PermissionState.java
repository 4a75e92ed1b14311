/*
 * Keeps a per-permission "already asked" flag in the app's default shared preferences, keyed by
 * the permission string.
 */
package com.welvazo.baseilertu.common.permission;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PermissionState {
    private Activity activity;
    private static PermissionState Instance;
    private SharedPreferences preferences;

    /**
     * Each call creates a new object and replaces the static field; all instances read the same
     * preferences.
     */
    public static PermissionState getInstance(Activity activity) {
        Instance = new PermissionState(activity);
        return Instance;
    }

    public PermissionState(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * False until saveState runs for that permission; in this class only saveState writes, and
     * only true.
     */
    public boolean getState(String permission){
        return preferences.getBoolean(permission, false);
    }
    public void saveState(String permission){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(permission, true);
        editor.apply();
    }




}
