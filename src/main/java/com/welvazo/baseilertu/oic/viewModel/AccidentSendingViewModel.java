/*
 * Uploads the pictures of one accident task. The constructor stores the task id and asks
 * CarAccidentManager to attach that id to the pending pictures. upload resets the progress fields,
 * fetches the task's pictures and gives them to SendPictureOIC together with the current location.
 * It then registers a result callback and starts the upload. On success the task's pictures are
 * deleted and the manager is cleared; on failure isDisplay turns true. Both outcomes are reported
 * through the listener.
 */
package com.welvazo.baseilertu.oic.viewModel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.interfaces.ViewNotifyListener;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.manager.SendPictureOIC;

import java.util.List;

public class AccidentSendingViewModel extends ViewModel {

    public ObservableField<String> driverName = new ObservableField<>();
    public ObservableField<String> sendingWording = new ObservableField<>();
    public ObservableField<String> sendingPercent = new ObservableField<>();
    public ObservableField<Boolean> isDisplay = new ObservableField<>(false);
    public ObservableField<String> taskId;

    SendPictureOIC model;
    ViewNotifyListener listener;
    CarAccidentManager carAccidentManager;

    public AccidentSendingViewModel(String taskId, SendPictureOIC model, ViewNotifyListener listener) {
        this.taskId = new ObservableField<>();
        this.taskId.set(taskId);
        this.model = model;
        this.listener = listener;
        carAccidentManager = CarAccidentManager.getInstance();
        // Tagging the pictures here lets getPictureForUpload find them by this id when upload runs
        // later.
        carAccidentManager.updateTaskIdForPicture(taskId);
    }

    /**
     * The view model outlives its fragment when the screen is recreated, e.g. turned; the new
     * fragment takes over the callbacks here.
     */
    public void setListener(ViewNotifyListener listener) {
        this.listener = listener;
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {
        String taskId;
        SendPictureOIC model;
        ViewNotifyListener listener;

        public ViewModelFactory(String taskId, SendPictureOIC model, ViewNotifyListener listener) {
            this.taskId = taskId;
            this.model = model;
            this.listener = listener;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(AccidentSendingViewModel.class)) {
                return (T) new AccidentSendingViewModel(taskId, model, listener);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public void upload() {
        // isDisplay stays false while an upload runs and becomes true only in onFailure. The
        // percent text restarts at "0%" on every try.
        isDisplay.set(false);
        sendingPercent.set("0%");
        listener.onShowProgress();
        List<TaskPicture> taskPictures = carAccidentManager.getPictureForUpload(taskId.get());
        model.initForUpload(taskId.get(), LocationSingleton.getInstance().getLocation(), taskPictures);
        // The callback is registered before startUpload, so a result from the upload has a
        // receiver. The callbacks read listener when they run, so a listener set through
        // setListener in the meantime receives the result.
        model.setCallBackUploaded(new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage data) {
                // Local pictures and manager state are removed only after a successful upload and
                // before the listener is told. A failed upload keeps them, so calling upload again
                // sends the same pictures.
                carAccidentManager.deletePicture(taskId.get());
                carAccidentManager.clear();

                listener.onHideProgress();
                listener.onRequestSuccess();
            }

            @Override
            public void onFailure(ClaimDiMessage data) {
                isDisplay.set(true);
                listener.onHideProgress();
                listener.onRequestFail(data);
            }
        });
        model.startUpload();
    }
}
