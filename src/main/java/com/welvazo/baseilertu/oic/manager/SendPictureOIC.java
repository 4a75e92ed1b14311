/*
 * Adapts SendPictureOnline for the accident flow with no progress dialog. uploadFinalData updates
 * the task status through CarAccidentModel before reporting success. syncTaskDetail adds a picture
 * check whose success starts upload(0).
 */
package com.welvazo.baseilertu.oic.manager;

import android.app.Activity;

import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.interfaces.CallBack;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;

public class SendPictureOIC extends SendPictureOnline {
    private CarAccidentModel carAccidentModel;

    public SendPictureOIC(Activity activity) {
        super(activity);
        carAccidentModel = new CarAccidentModel(activity);
        isShowProgressDialog = false;
    }

    @Override
    public void uploadFinalData(ClaimDiMessage response) {
        carAccidentModel.updateStatusAfterUploadImage(taskId, new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage message) {
                progressDialogEnd();
                if (callBackMessage != null) callBackMessage.onSuccess(null);
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                // The status update's error goes to reUpload; callBackMessage is not called here.
                reUpload(errorMessage);
            }
        });
    }

    @Override public void syncTaskDetail(String taskId) {
        // The parent's sync runs first; uploading starts only once the check over
        // mPicturesForUpload reports success.
        super.syncTaskDetail(taskId);

        checkPictureTypeAndCalculateDataToUpload(mPicturesForUpload, new CallBack() {
            @Override
            public void onSuccess() {
                upload(0);
            }
        });
    }
}
