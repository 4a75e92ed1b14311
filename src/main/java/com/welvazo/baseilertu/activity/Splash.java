package com.welvazo.baseilertu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.DataManager;

/**
 * Launcher. Opens MainTab when a registered user is stored (the test SignIn makes), otherwise
 * SignIn. SignIn and SignUpFacebook start it after a sign-in, so it then leads to MainTab.
 */
public class Splash extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("pref_ilu", MODE_PRIVATE);
        DataManager dataManager = new DataManager(this);
        boolean registered = !preferences.getString("pref_user_name", "").equals("")
                && dataManager.getUser(preferences.getLong("pref_user_id", 0)) != null
                && preferences.getString("pref_user_type", "").equalsIgnoreCase(getString(R.string.registered));
        dataManager.close();
        startActivity(new Intent(this, registered ? MainTab.class : SignIn.class));
        finish();
    }
}
