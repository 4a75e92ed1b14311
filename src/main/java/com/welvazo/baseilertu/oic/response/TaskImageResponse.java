/*
 * Gson result holding picture_id as a primitive long, so a missing key reads as 0.
 */
package com.welvazo.baseilertu.oic.response;

import com.google.gson.annotations.SerializedName;

public class TaskImageResponse {
    @SerializedName("picture_id")
    private long pictureId;

    public long getPictureId() {
        return pictureId;
    }
}
