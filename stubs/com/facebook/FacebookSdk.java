// Stands in for the Facebook SDK set-up; a test gives it the profile that the next login signs in as.
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSdk {
    private static boolean initialized;
    static JSONObject profile;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** The account a login signs in as from now on; a null id makes logins cancelled again. */
    public static synchronized void setProfile(String id, String firstName, String lastName, String email, String gender) {
        if (id == null) {
            profile = null;
            return;
        }
        try {
            profile = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
                    .put("email", email).put("gender", gender);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
