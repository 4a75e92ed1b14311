/*
 * Stores a token, a dialog config string and a dialog-active flag in the app's default
 * SharedPreferences, behind one shared instance. init must run once with the Application before
 * getInstance is used.
 */
package com.welvazo.baseilertu.oic.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesModule {

  final String KEY_CAR_ACCIDENT_TOKEN = "pref_car_accident_token";
  final String KEY_DIALOG_CONFIG = "pref_dialog_data";
  final String KEY_IS_ACTIVE = "pref_is_active";
  SharedPreferences preferences;
  Context context;
  private static SharedPreferencesModule instance;

  public static SharedPreferencesModule getInstance() {
    // Returns null until init has been called; each call to init replaces the instance.
    return instance;
  }

  public static void init(Application application) {
    instance = new SharedPreferencesModule(application);
  }

  public SharedPreferencesModule(Application application) {
    preferences = PreferenceManager.getDefaultSharedPreferences(application);
  }

  public void saveCarAccidentMyToken(String token) {
    // apply writes to disk in the background, but the new value can be read at once through these
    // preferences.
    preferences.edit().putString(KEY_CAR_ACCIDENT_TOKEN, token).apply();
  }

  public String getCarAccidentMyToken() {
    // Both string getters return an empty string when nothing has been saved.
    return preferences.getString(KEY_CAR_ACCIDENT_TOKEN, "");
  }

  public void saveDilogConfig(String config) {
    preferences.edit().putString(KEY_DIALOG_CONFIG, config).apply();
  }

  public String getDialogConfig() {
    return preferences.getString(KEY_DIALOG_CONFIG, "");
  }

  public void saveIsActiveDialog(Boolean configActive) {
    // The Boolean is unboxed here, so passing null throws NullPointerException.
    preferences.edit().putBoolean(KEY_IS_ACTIVE, configActive).apply();
  }

  public boolean getIsActiveDialog() {
    return preferences.getBoolean(KEY_IS_ACTIVE, false);
  }


}
