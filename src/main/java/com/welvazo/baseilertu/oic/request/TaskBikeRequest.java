/*
 * Gson request body carrying a task generate code and an account id, written as task_generate_code
 * and acc_id. Neither field has @Expose, and both stay null and are left out under Gson's default
 * settings until they are set.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.SerializedName;

public class TaskBikeRequest {

    @SerializedName("task_generate_code")
    private String taskGenerateCode;
    @SerializedName("acc_id")
    private String accountId;
    public String getTaskGenerateCode() {
        return taskGenerateCode;
    }

    public void setTaskGenerateCode(String taskGenerateCode) {
        this.taskGenerateCode = taskGenerateCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


}
