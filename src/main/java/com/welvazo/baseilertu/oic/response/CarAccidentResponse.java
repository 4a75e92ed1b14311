package com.welvazo.baseilertu.oic.response;

import com.google.gson.annotations.SerializedName;

/** Result of the oic/* calls: the own token from request_token, the task id from matching. */
public class CarAccidentResponse {
    @SerializedName("my_token_id")
    private String myTokenId;
    @SerializedName("task_id")
    private String taskId;

    public String getMyTokenId() {
        return myTokenId;
    }

    public String getTaskId() {
        return taskId;
    }
}
