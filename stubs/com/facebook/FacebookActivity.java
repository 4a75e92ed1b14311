// Stands in for the Facebook SDK's login screen: signs in as FacebookSdk's profile at once, or is cancelled when there is none.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FacebookSdk.class) {
            if (FacebookSdk.profile == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
                        .putExtra(EXTRA_PROFILE, FacebookSdk.profile.toString())
                        .putExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)));
            }
        }
        finish();
    }
}
