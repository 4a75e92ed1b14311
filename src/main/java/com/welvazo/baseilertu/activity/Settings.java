/*
 * Lets the user turn notification sound, vibration and LED on or off, storing each choice as a
 * boolean in the activity's preferences. onCreate pairs each key with its switch by index, sets
 * the switch from the stored value and saves each change as it happens.
 */
package com.welvazo.baseilertu.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.DbHandler;

import org.json.JSONObject;

/**
 * Notification settings that PushService reads from pref_ilu (each defaults to true).
 */
public class Settings extends BaseActivity {

    /**
     * KEYS and IDS are parallel arrays matched by index. They must keep the same length and order,
     * or a switch writes the wrong key or the loop runs past the end of IDS.
     */
    private static final String[] KEYS = {"pref_notification_sound", "pref_notification_vibrate", "pref_notification_led"};
    private static final int[] IDS = {R.id.settings_sound, R.id.settings_vibrate, R.id.settings_led};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            Switch sw = findViewById(IDS[i]);
            // An absent key reads as true, so every switch starts switched on until the user
            // changes it.
            sw.setChecked(preferences.getBoolean(key, true));
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Each listener captures its own key through the final local, and apply writes
                    // the change asynchronously.
                    preferences.edit().putBoolean(key, checked).apply();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_settings;
    }

    @Override
    protected String getActivityTitle() {
        String title = getString(R.string.settings);
        try {
            title = new JSONObject(new DbHandler(this).getLanguage(0).getMore()).getString("ph_setting");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
