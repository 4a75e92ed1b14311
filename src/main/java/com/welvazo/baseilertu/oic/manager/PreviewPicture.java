/*
 * Drives taking, previewing, storing and deleting a single task picture. takePhoto stores the
 * task, picture, location, image type and save flag in fields. It then either opens the camera
 * through TakePhoto or shows a preview dialog whose buttons retake or delete. When the camera
 * returns, the host calls onResultFormCamera, which reads the picture back from TakePhoto and
 * either passes it to the PreviewPictureCallback or saves it. Saving a picture that has a file
 * runs SaveImage, which reads EXIF metadata, copies the photo into a private folder per image
 * type, and resizes and geotags it off the main thread. saveInfo then writes the record through
 * TaskPictureDB and notifies the callbacks.
 */
package com.welvazo.baseilertu.oic.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.TakePhoto;
import com.welvazo.baseilertu.oic.entity.DialogButtonPictureStyle;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.graph.GraphItemMeta;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.graph.GraphTaskProgress;
import com.welvazo.baseilertu.oic.graph.GraphWordCommon;
import com.welvazo.baseilertu.oic.interfaces.ISavePictureCallBack;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.PictureTypeDB;
import com.welvazo.baseilertu.oic.utils.DateUtils;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogTakePicture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PreviewPicture {
    /**
     * SaveImage calls getMeta on it with the photo's file Uri.
     */
    public MetaDataManager metaDataManager;

    private TakePhoto takePhoto;
    private Activity activity;
    private TaskPictureDB taskPictureDB;
    private PictureTypeDB pictureTypeDB;
    private DialogTakePicture dialogTaskPicture;
    private String taskId;
    private TaskPicture taskPicture;
    /**
     * Set only by takePhoto, 0 when no Location is given; save(...) and SaveImage use whatever the
     * last takePhoto left.
     */
    private double latitude;
    private double longitude;
    private TaskImageType imageType;
    GraphTaskImage taskImage;

    /**
     * When true, a photo returned from the camera is saved at once instead of only being handed to
     * callback.
     */
    private boolean isSave = false;
    /**
     * Set when the camera returns and cleared at the end of showDialog; while set, the edit-flow
     * dialog keeps the earlier style instead of building a new retake style.
     */
    boolean isBackFromCamera;
    private GraphTaskProgress taskProgress;
    /**
     * Told of a successful database save with an empty ClaimDiMessage.
     */
    Callback saveCallback;
    /**
     * Metadata from the last SaveImage run; null if reading failed, and not refreshed when a
     * picture without a file is saved.
     */
    GraphItemMeta itemMeta;
    /**
     * Used once: onRetakeListener calls it and then clears it.
     */
    View.OnClickListener listener;
    PreviewPictureCallback callback;
    DialogButtonPictureStyle style;
    GraphWordCommon wordCommon;
    private boolean isShowDialogEdit = true;

    public PreviewPicture(Activity activity) {
        this.activity = activity;
        this.taskPictureDB = new TaskPictureDB();
        this.pictureTypeDB = new PictureTypeDB();
        this.metaDataManager = new MetaDataManager(activity);
    }

    /**
     * The dialog flag stays in the field, so later five-argument calls keep the value set here.
     */
    public void takePhoto(String taskId, final TaskPicture taskPicture, Location location, final TaskImageType imageType, boolean isSave, boolean isShowDialogEdit){
        this.isShowDialogEdit = isShowDialogEdit;
        takePhoto(taskId, taskPicture, location, imageType, isSave);
    }

    /**
     * taskPicture must not be null, and this must run before onResultFormCamera, which reads the
     * TakePhoto created here.
     */
    public void takePhoto(String taskId, final TaskPicture taskPicture, Location location, final TaskImageType imageType, boolean isSave) {
        this.taskId = taskId;
        this.taskPicture = taskPicture;
        takePhoto = new TakePhoto(activity, taskId);
        latitude = (location != null) ? location.getLatitude() : 0;
        longitude = (location != null) ? location.getLongitude() : 0;
        this.imageType = imageType;
        this.isSave = isSave;
        isBackFromCamera = false;
        dialogTaskPicture = new DialogTakePicture(activity);

        // A picture with no task image yet is not an edit and takes the branch below.
        if (checkFlowEdit() && taskPicture.getTaskImage().getPictureId() > 0) {
            // Reached for a rejected picture whose task image id is above zero; with the dialog
            // turned off the camera opens directly.
            if (isShowDialogEdit) {
                showDialog();
            }
            else {
                takePhoto.takePicture();
                // Handing the picture to TakePhoto lets onResultFormCamera read it back with
                // getTaskPicture.
                takePhoto.setTaskPicture(taskPicture);
            }
        } else {
            String path;
            // The picture's own path wins over its task image's path; with neither, the path is
            // empty.
            if (taskPicture.getPath() != null && !taskPicture.getPath().isEmpty()) {
                path = taskPicture.getPath();
            } else if (taskPicture.getTaskImage() != null) {
                path = taskPicture.getTaskImage().getPath();
            } else {
                path = "";
            }
            // A picture with id 0 or no file goes straight to the camera, as happens after a
            // delete resets id to 0 and path to null.
            if (taskPicture.getId() == 0 || path.isEmpty()) {
                takePhoto.takePicture();
                takePhoto.setTaskPicture(taskPicture);
            } else {
                if (isShowDialogEdit) {
                    showDialog();
                }
                else {
                    takePhoto.takePicture();
                    takePhoto.setTaskPicture(taskPicture);
                }
            }
        }
    }

    private void showDialog() {
        // Expects a task image here; its path is shown only when the picture has no path of its
        // own.
        taskImage = taskPicture.getTaskImage();
        dialogTaskPicture.setCancelable(false);

        if (taskPicture.getPath() != null && !taskPicture.getPath().isEmpty())
            dialogTaskPicture.setPictureShow(taskPicture.getPath());
        else
            dialogTaskPicture.setPictureShow(taskImage.getPath());

        // Picture id 0 gets the new-photo layout, with retake on the right and a gray delete
        // button on the left.
        if (taskImage.getPictureId() == 0) {
            style = new DialogButtonPictureStyle();
            style = dialogTaskPicture.setNewTakeAPhoto(style);
            style.rightClicked = onRetakeListener;
            style.bgLeftResId = R.drawable.btn_gray_20;
            style.txtLeft = "ลบ";
            style.icLeftResId = R.drawable.ic_delete;
            style.txtLeftColorResId = R.color.colorWhite;
            style.leftClicked = onDeleteListener;
            dialogTaskPicture.init(style);
        } else {
            // A rejected image shows its reject comment. After a camera return the earlier style
            // is reused, and outside the edit flow init is not called.
            if (checkFlowEdit()) {
                dialogTaskPicture.setAlert(taskImage.getRejectComment());
                if (!isBackFromCamera) {
                    style = new DialogButtonPictureStyle();
                    style.bgRightResId = R.drawable.btn_red_20;
                    style.icRightResId = R.drawable.ic_camera_white;
                    style.rightClicked = onRetakeListener;
                    style.txtRight = wordCommon.getBtnTakePhotoAgain();
                }
                dialogTaskPicture.init(style);
            }
        }
        dialogTaskPicture.show();
        isBackFromCamera = false;
    }

    /**
     * True only for an existing image (picture id not 0) whose approval is explicitly false; a
     * null approval does not count as rejected.
     */
    private boolean checkFlowEdit() {
        return taskPicture.getTaskImage() != null && taskPicture.getTaskImage().getPictureId() != 0 &&
                taskPicture.getTaskImage().isApproved() != null &&
                !taskPicture.getTaskImage().isApproved();
    }

    /**
     * The path points at TakePhoto's temp file until SaveImage replaces it with the private copy.
     */
    public void onResultFormCamera() {
        isBackFromCamera = true;
        taskPicture = takePhoto.getTaskPicture();
        taskPicture.setPath(takePhoto.getTempFile().getPath());

        if (isSave) {
            save();
        } else {
            if (callback != null) {
                callback.onCallback(taskPicture);
            }
        }
    }

    /**
     * Location fields are not set here, so the geotag and coordinates come from the last takePhoto
     * or stay 0.
     */
    public void save(String taskId, TaskPicture taskPicture, TaskImageType imageType, GraphTaskProgress taskProgress, Callback callback) {
        this.taskId = taskId;
        this.imageType = imageType;
        this.taskPicture = taskPicture;
        this.taskProgress = taskProgress;
        this.saveCallback = callback;
        save();
    }

    private void save() {
        // The literal string "null" also counts as no path; without a file only the record is
        // saved.
        if (taskPicture.getPath() != null && !taskPicture.getPath().isEmpty() && !taskPicture.getPath().equals("null"))
            new SaveImage().execute();
        else
            saveInfo(taskPicture);
    }

    private class SaveImage extends AsyncTask<Void, Void, Bitmap> {
        CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
        /**
         * Captured at construction, so later changes to the taskPicture field do not affect this
         * save.
         */
        final TaskPicture savedPicture = taskPicture;
        String pathExternal, pathInternal;

        /**
         * Runs on the calling thread, so reading metadata and copying the file finish before the
         * background step starts.
         */
        public SaveImage() {
            ContextWrapper contextWrapper = new ContextWrapper(activity.getApplicationContext());
            File directory = contextWrapper.getDir(getFolderName(), Context.MODE_PRIVATE);
            // Named by epoch seconds, so a time of 1234567 s gives 1234567.jpg; an existing file
            // with that name is deleted first.
            File internalFile = new File(directory, System.currentTimeMillis()/1000 + ".jpg");

            if (internalFile.exists()) {
                internalFile.delete();
            }

            pathExternal = taskPicture.getPath();
            Uri uri = Uri.fromFile(new File(pathExternal));
            // Metadata comes from the original external file, before the copy is resized and
            // geotagged.
            getMeta(uri);

            try {
                copyFile(new File(pathExternal), internalFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            pathInternal = internalFile.getPath();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Orientation is read before resizing and passed to the resize step.
            final int orientation = ImageUtils.imageOreintationValidator(pathInternal);
            Bitmap mImageBitmap = ImageUtils.resizeImageAndSaveFile(pathInternal, 1600, 0, orientation);

            // Uses the outer latitude and longitude fields as they are when this runs.
            ImageUtils.geoTagImage(pathInternal, latitude, longitude);
            return mImageBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressDialog.dismiss();
            // A null bitmap counts as failure: the user is told to try again and the activity is
            // closed.
            if (bitmap != null) {
                File f = new File(pathExternal);
                if (f.exists()) {
                    f.delete();
                }
                savedPicture.setPath(pathInternal);
                saveInfo(savedPicture);
            } else {
                new CreateDialog(activity).alert(wordCommon.getTitlePopupMistake(),
                        wordCommon.getLbPopupTryAgain(), wordCommon.getBtnOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        });
            }
        }
    }

    private boolean copyFile(File src, File dst) throws IOException {
        // Equal paths return early, because opening a FileOutputStream on the source would
        // truncate it before it is read.
        if (src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString())) {
            return true;
        } else {

            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // Every completed path returns true; failures surface only as an IOException.
            return true;
        }
    }

    private void saveInfo(TaskPicture picture) {
        // An existing task image is reused so its id is kept; otherwise a new one is created.
        GraphTaskImage image = picture.getTaskImage();

        if (image == null) {
            image = new GraphTaskImage();
        }

        image.setLatitude(latitude);
        image.setLongitude(longitude);
        // Each save gets a new random token and a taken time of now.
        image.setPicture_token(getUUID());
        image.setPictureDateTaken(DateUtils.getDateTimeNow());
        picture.setTaskImage(image);
        picture.setTaskId(taskId);
        picture.setItemMeta(itemMeta);

        // checkFlowEdit reads the taskPicture field, not the picture argument; an edited image
        // gets its own id as parent id.
        if (checkFlowEdit() && image.getId() > 0) {
            image.setParentId(image.getId());
            taskPicture.setIsEdited(true);
        }

        // Callbacks run only on success; on failure nothing is called and the dialog stays open.
        taskPictureDB.saveTaskPicture(picture, new ISavePictureCallBack() {
            @Override
            public void onSuccess(TaskPicture taskPicture) {
                // The camera temp file path is what gets added to the gallery.
                if (takePhoto != null && takePhoto.getTempFile() != null)
                    takePhoto.galleryAddPic(takePhoto.getTempFile().toString());
                if (callback != null)
                    callback.onCallback(taskPicture);
                if (saveCallback != null) {
                    saveCallback.onSuccess(new ClaimDiMessage());
                }
                if (dialogTaskPicture != null && dialogTaskPicture.isShowing()){
                    dialogTaskPicture.dismiss();
                }
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {

            }
        });
    }

    private void getMeta(Uri uri){
        // Can store null when reading fails; the result is logged as a string.
        itemMeta = metaDataManager.getMeta(uri);
        Log.d("test_meta", UtilsManager.convertObjToString(itemMeta));
    }

    /**
     * getFolderName uses this list to put front and back license images in one folder.
     */
    public static List<String> getTaskImageDriverLicense() {
        List<String> taskImageList = new ArrayList<>();
        taskImageList.add(TaskImageType.DRIVER_LICENSE_FRONT.getCode());
        taskImageList.add(TaskImageType.DRIVER_LICENSE_BACK.getCode());
        return taskImageList;
    }

    /**
     * Gives the private folder for the image type; any other type yields an empty name, and
     * imageType must be set.
     */
    private String getFolderName(){
        String folderName = "";
        if (TaskImageType.K4K.getCode().equals(imageType.getCode())) {
            folderName = "k4k";
        } else if (getTaskImageDriverLicense().contains(imageType.getCode())) {
            folderName = "dry_driver_license";
        }
        else if (TaskImageType.DAMAGE.getCode().equals(imageType.getCode())) {
            folderName = "dry_damage";
        }
        else if (TaskImageType.CAR_REGIS.getCode().equals(imageType.getCode())) {
            folderName = "dry_car_regis";
        }
        return folderName;
    }

    public void addPreviewPictureCallback(PreviewPictureCallback listener) {
        this.callback = listener;
    }

    public void addPreviewPictureReTake(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the picture after a camera return without saving, after a successful save, and
     * after a delete.
     */
    public interface PreviewPictureCallback {
        void onCallback(TaskPicture taskPicture);
    }

    View.OnClickListener onSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSave) {
                save();
            }
            else {
                if (callback != null) {
                    callback.onCallback(taskPicture);
                }
                dialogTaskPicture.dismiss();
            }
        }
    };

    View.OnClickListener onRetakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog closes first; a custom listener runs once and is dropped, otherwise the
            // camera opens again for the same picture.
            dialogTaskPicture.dismiss();
            if(listener != null){
                listener.onClick(v);
                listener = null;
            } else {
                takePhoto.takePicture();
                takePhoto.setTaskPicture(taskPicture);
            }
        }
    };

    View.OnClickListener onDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first handler only closes the confirmation; the second closes both dialogs and
            // deletes.
            new CreateDialog(activity).alert2Button(activity.getText(R.string.msg_delete_pic), activity.getText(R.string.bt_cancel), activity.getText(R.string.bt_ok), (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                dialog.dismiss();
                dialogTaskPicture.dismiss();
                // After deletion the id becomes 0 and the path null, so the next takePhoto with
                // this picture opens the camera directly; a failure does nothing.
                taskPictureDB.deleteTaskPicture(TaskPicture.toRealm(taskPicture), new Callback() {
                    @Override
                    public void onSuccess(ClaimDiMessage message) {
                        taskPicture.setId(0L);
                        taskPicture.setPath(null);
                        if (callback != null) {
                            callback.onCallback(taskPicture);
                        }
                    }

                    @Override
                    public void onFailure(ClaimDiMessage errorMessage) {

                    }
                });
            });
        }
    };

    /**
     * Random UUID string used as the fresh picture token on each save.
     */
    public static String getUUID(){
        return UUID.randomUUID().toString();
    }
}
