/*
 * Configures the library and fetches a secret key. The static init stores the application mode in
 * a static field and writes the app key and the API base URL to default shared preferences, where
 * SendPictureOnline reads the URL back as its domain. getSecretKey puts the user key and password
 * into the request headers and calls authentication/secret_key. In its success override it stores
 * the credentials and the returned key, then passes the key to the callback.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.response.SecretKeyResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AuthenticationModel extends BaseModel {
    /**
     * Developer until init sets it; because it is static, one mode holds for the whole process.
     */
    private static ApplicationMode mode = ApplicationMode.Developer;

    public enum ApplicationMode {
        Developer,
        Production,
        Tester,
    }

    public interface SecretKeyCallback extends BaseCallback {
        void onSuccess(String token);
        @Override
        void onFailure(ClaimDiMessage claimDiMessage);
    }

    public AuthenticationModel(Context context) {
        super(context);
    }

    public static void init(Context context, ApplicationMode mode, String appKey) {
        AuthenticationModel.mode = mode;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("claim_id_library_app_key", appKey);
        // The stored value is a URL from the baseilertu.claimDomain system property or its
        // default, not the mode passed in.
        editor.putString("claim_id_library_mode", System.getProperty("baseilertu.claimDomain", "https://api-consumer.example/"));
        editor.apply();
    }

    public void getSecretKey(final String userKey, final String password, final SecretKeyCallback secretKeyCallback) {
        // The credentials go into the inherited headers map and stay in that map after this call.
        headers.put(HeaderKey.user_key.toString(), userKey);
        headers.put(HeaderKey.password.toString(), password);
        Type type = new TypeToken<Response<SecretKeyResponse>>(){}.getType();
        final ClaimDiTask<Void, SecretKeyResponse> claimDiTask = new ClaimDiTask<Void, SecretKeyResponse>() {

            @Override
            protected void onPostSendRequest(SecretKeyResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("claim_id_library_password", password);
                editor.putString("claim_id_library_secret_key", response.getSecretKey());
                editor.putString("claim_id_library_user_key", userKey);
                editor.apply();

                if (secretKeyCallback != null)
                    secretKeyCallback.onSuccess(response.getSecretKey());
            }
        };

        claimDiTask.get(domain + "authentication/secret_key", headers, type, secretKeyCallback);
    }

    public static ApplicationMode getAppliactionMode() {
        return mode;
    }
}
