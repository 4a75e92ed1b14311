// Stands in for the Facebook SDK's Graph API me-request: answers on the main looper with the token's profile, cut to the asked fields (e-mail only with that permission).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = new JSONObject();
        try {
            JSONObject profile = new JSONObject(token.profile);
            // Without the fields parameter this stub throws, unlike the SDK, which still sends the
            // request, and the Graph API then returns its default fields.
            for (String field : parameters.getString("fields").split(",")) {
                field = field.trim();
                if (field.equals("email") && !token.permissions.contains("email")) continue;
                if (profile.has(field)) me.put(field, profile.get(field));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }
}
