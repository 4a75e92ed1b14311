/*
 * Receives the TaskPicture that was saved, beyond the BaseCallback members.
 */
package com.welvazo.baseilertu.oic.interfaces;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.entity.TaskPicture;

public interface ISavePictureCallBack extends BaseCallback {
    void onSuccess(TaskPicture taskPicture);
}
