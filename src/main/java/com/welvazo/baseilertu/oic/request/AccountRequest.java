/*
 * Gson request body with eight optional string fields. Each field is bound to a wire key by
 * SerializedName and written only through its setter; the class has no getters.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the user/* calls; each call sets only its own fields, and unset ones are left out of
 * the JSON.
 */
public class AccountRequest {
    /**
     * The SerializedName value, not the Java name, is the JSON key; for example, accountId travels
     * as acc_id.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("acc_id")
    private String accountId;
    @SerializedName("current_password")
    private String currentPassword;
    @SerializedName("new_password")
    private String newPassword;
    /**
     * Here the Java field keeps the wire key's underscore, so its setter is setFacebook_id.
     */
    @SerializedName("facebook_id")
    private String facebook_id;
    @SerializedName("email")
    private String email;
    /**
     * SubscribeRequest reuses this field and acc_id by extending the class.
     */
    @SerializedName("token")
    private String token;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
