/*
 * Gson result with the account id under acc_id and the details under account_info; either getter
 * returns null when the reply lacks that key.
 */
package com.welvazo.baseilertu.oic.response;

import com.welvazo.baseilertu.oic.graph.GraphAccountInfo;
import com.google.gson.annotations.SerializedName;

public class AccountResponse {
    @SerializedName("acc_id")
    private String accountId;
    @SerializedName("account_info")
    private GraphAccountInfo accountInfo;

    public String getAccountId() {
        return accountId;
    }

    public GraphAccountInfo getAccountInfo() {
        return accountInfo;
    }
}
