/*
 * Gson result carrying one string from the secret_key key, or null when the key is absent.
 */
package com.welvazo.baseilertu.oic.response;

import com.google.gson.annotations.SerializedName;

public class SecretKeyResponse {
    @SerializedName("secret_key")
    private String secretKey;

    public String getSecretKey() {
        return secretKey;
    }
}
