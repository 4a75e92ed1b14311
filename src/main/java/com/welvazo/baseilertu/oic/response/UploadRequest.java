/*
 * Gson body with two strings, the account id sent as acc_id and the task id as task_id, set only
 * through the setters.
 */
package com.welvazo.baseilertu.oic.response;

import com.google.gson.annotations.SerializedName;

/** Body of taskinfo/update_flag_upload_image. */
public class UploadRequest {
    @SerializedName("acc_id")
    private String accountId;
    @SerializedName("task_id")
    private String taskId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
