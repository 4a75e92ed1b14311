/*
 * Backs a preview of one accident photo, held in taskPicture, and lets the user delete it. delete
 * removes the image file from disk, then removes the matching database row through TaskPictureDB.
 * Once the row is gone, it sends the picture's TaskImageType on DeletePhotoBus so other screens
 * can react. The constructor creates its own TaskPictureDB.
 */
package com.welvazo.baseilertu.oic.viewModel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.eventbus.DeletePhotoBus;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.interfaces.ViewNotifyListener;
import com.welvazo.baseilertu.oic.manager.SendPictureOIC;
import com.welvazo.baseilertu.oic.manager.TaskImageType;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;

import java.io.File;

public class AccidentPhotoPreviewViewModel extends ViewModel {

    public ObservableField<String> driverName = new ObservableField<>();
    public ObservableField<String> sendingWording = new ObservableField<>();
    public ObservableField<String> sendingPercent = new ObservableField<>();
    public ObservableField<Boolean> isDisplay = new ObservableField<>(false);
    public ObservableField<TaskPicture> taskPicture = new ObservableField<>();

    public AccidentPhotoPreviewViewModel() {
        taskPictureDB = new TaskPictureDB();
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
            if (modelClass.isAssignableFrom(AccidentPhotoPreviewViewModel.class)) {
                return (T) new AccidentPhotoPreviewViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public void retake() {
    }

    TaskPictureDB taskPictureDB;

    public void delete() {
        // taskPicture must be set before delete is called, since its path is read here. A file
        // already missing from disk is skipped and the database row is still deleted.
        File file = new File(taskPicture.get().getPath());
        if (file.exists()) {
            file.delete();
        }

        // The row is converted to its Realm form for the delete call. On failure nothing is sent,
        // so DeletePhotoBus only hears of rows that were removed.
        taskPictureDB.deleteTaskPicture(TaskPicture.toRealm(taskPicture.get()), new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage data) {
                // taskPicture is read again when the callback runs, so it must still hold the
                // deleted picture at that point. The type is found by its id through
                // TaskImageType.fromCode.
                DeletePhotoBus.getInstance().send(TaskImageType.fromCode(taskPicture.get().getTaskImage().getType().getId()));
            }

            @Override
            public void onFailure(ClaimDiMessage data) {

            }
        });
    }
}
