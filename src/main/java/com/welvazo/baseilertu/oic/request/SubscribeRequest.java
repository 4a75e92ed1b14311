package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequest {
    @SerializedName("acc_id")
    private String accountId;
    @SerializedName("token")
    private String token;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
