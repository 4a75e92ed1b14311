/*
 * Parses the TaskPicture JSON from the intent, puts it in the preview view model and loads the
 * image, then wires close, delete and retake. Delete confirms first, then has the view model
 * remove the picture and closes the screen. Retake hands the record to a PreviewPicture, which
 * starts the camera; onActivityResult passes a successful camera result back to it, and its
 * callback tidies up the old file and closes the screen.
 */
package com.welvazo.baseilertu.oic.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.databinding.ActivityPreviewBinding;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.common.TakePhoto;
import com.welvazo.baseilertu.oic.common.eventbus.DeletePhotoBus;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.manager.PreviewPicture;
import com.welvazo.baseilertu.oic.manager.TaskImageType;
import com.welvazo.baseilertu.oic.manager.UtilsManager;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.viewModel.AccidentPhotoPreviewViewModel;

import java.io.File;

/**
 * Shows one accident photo, given as TaskPicture JSON under "extra_preview". It can be deleted or
 * taken again; either way the photo step hears of it through DeletePhotoBus and reloads that list.
 */
public class PreViewActivity extends AppCompatActivity {

    /**
     * Callers must put a Gson-serialised TaskPicture here, because onCreate reads the task id from
     * it straight away.
     */
    public static final String EXTRA_PREVIEW = "extra_preview";
    private ActivityPreviewBinding binding;
    private AccidentPhotoPreviewViewModel viewModel;
    private TaskPicture taskPicture;
    /**
     * Stays null until retake() runs, so camera results that arrive before a retake are ignored.
     */
    private PreviewPicture previewPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        taskPicture = new Gson().fromJson(getIntent().getStringExtra(EXTRA_PREVIEW), TaskPicture.class);
        // The view model is scoped to this activity and keyed by the picture's task id.
        viewModel = ViewModelProviders.of(this, new AccidentPhotoPreviewViewModel.ViewModelFactory(taskPicture.getTaskId(), null, null))
                .get(AccidentPhotoPreviewViewModel.class);
        // Set before the binding gets the view model, so the layout binds to the parsed picture
        // from its first pass.
        viewModel.taskPicture.set(taskPicture);
        binding.setViewmodel(viewModel);
        ImageUtils.displayImageOic(this, binding.ivPreview, UtilsManager.getImageDisplayByTaskPicture(taskPicture));

        binding.ivMenuLeft.setOnClickListener(v -> finish());
        // Only the positive button deletes; cancel just dismisses the dialog and keeps the photo.
        binding.llDelete.setOnClickListener(v -> new CreateDialog(this).alert2Button(getText(R.string.msg_delete_pic),
                getText(R.string.bt_cancel), getText(R.string.bt_ok), (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.delete();
                    finish();
                }));
        binding.lnRetake.setOnClickListener(v -> retake());
    }

    /**
     * The new shot is saved over the same record; the old file is then removed.
     */
    private void retake() {
        // Captured before the camera starts, because the record is then saved over. The callback
        // compares this path with the saved one and removes the old file only when the new shot
        // landed at a different path. Removing it when the paths are equal would delete the new
        // photo.
        final String oldPath = taskPicture.getPath();
        // The picture's lookup type id is turned into a TaskImageType, which selects the list the
        // photo step reloads.
        final TaskImageType type = TaskImageType.fromCode(taskPicture.getTaskImage().getType().getId());
        previewPicture = new PreviewPicture(this);
        previewPicture.addPreviewPictureCallback(saved -> {
            if (oldPath != null && !oldPath.equals(saved.getPath())) {
                new File(oldPath).delete();
            }
            // Sent only after a successful save, with the photo's type, so the listening step
            // reloads just that list.
            DeletePhotoBus.getInstance().send(type);
            finish();
        });
        previewPicture.takePhoto(taskPicture.getTaskId(), taskPicture, LocationSingleton.getInstance().getLocation(), type, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera run leaves the preview open on the old photo.
        if (requestCode == TakePhoto.TAKE_PICTURE && resultCode == RESULT_OK && previewPicture != null) {
            previewPicture.onResultFormCamera();
        }
    }
}
