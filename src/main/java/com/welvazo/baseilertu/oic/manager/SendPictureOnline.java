/*
 * Sends a task's pictures to the server one at a time and shows progress in a horizontal dialog.
 * initForUpload must run first, since it binds the main-looper Handler, builds the UploadModel,
 * zeroes the counters and creates the dialog. checkPictureTypeAndCalculateDataToUpload sums the
 * count and bytes to send on a background thread. startUpload checks connectivity, opens the
 * dialog and hands off to syncTaskDetail. upload(index) advances from each upload callback, while
 * a failure closes the dialog and reports through callBackMessage.
 */
package com.welvazo.baseilertu.oic.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.eventbus.SendingPercentBus;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.graph.GraphItemMeta;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.graph.GraphWordCommon;
import com.welvazo.baseilertu.oic.interfaces.CallBack;
import com.welvazo.baseilertu.oic.model.UploadModel;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.welvazo.baseilertu.oic.view.CreateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendPictureOnline {

    Activity activity;
    public TaskPictureDB taskPictureDB;
    public List<TaskPicture> mPicturesForUpload = new ArrayList<>();
    private SharedPreferences preferences;
    public UploadModel uploadModel;
    public String taskId;
    public Location location;
    /**
     * The picture being sent now; uploaded() writes the server id into this object.
     */
    private TaskPicture taskPictureUpload;
    private GraphWordCommon wordCommon;

    /**
     * Posts to the Handler made in initForUpload, which runs on the main looper, so calling this
     * earlier finds a null handler.
     */
    private void runOnUiThread(Runnable action) {
    handler.post(action);
    }

    private Handler handler;
    private String domain;
    private ProgressDialog mProgressDialog;
    /**
     * Progress counters: totalSizeToUpload is summed before sending, and totalUploadedSize grows
     * by each finished file's length.
     */
    private int totalUploadedSize;
    private int totalSizeToUpload;
    private int totalCount;

    public Callback callBackMessage;
    double minimumUploadSpeed = 12.8;
    double currentSpeed = 0;
    /**
     * When false, progressDialogStart still resets the bar to 0 but never shows the dialog.
     */
    boolean isShowProgressDialog = true;

    public SendPictureOnline(Activity activity) {
        this.activity = activity;
        taskPictureDB = new TaskPictureDB();
    }




    public void initForUpload(String taskId, Location location, List<TaskPicture> mPicturesForUpload) {
        this.taskId = taskId;
        this.location = location;
        handler = new Handler(activity.getMainLooper());
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // AuthenticationModel.init writes the API base URL under this key.
        domain = preferences.getString("claim_id_library_mode", "");
        uploadModel = new UploadModel(activity);
        this.mPicturesForUpload = mPicturesForUpload;
        // A retry counts only the pictures still to send.
        totalUploadedSize = totalSizeToUpload = totalCount = 0;
        initProgressDialog();

    }

    public void setCallBackUploaded(Callback callBackMessage) {
        this.callBackMessage = callBackMessage;
    }


    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
    }

    private void progressDialogStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mProgressDialog.setProgress(0);
            }
        });


        if (isShowProgressDialog)
            mProgressDialog.show();
    }

    public void progressDialogEnd() {
        if(mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }


    /**
     * With no connection it closes any open dialog and shows an alert instead of starting.
     */
    public void startUpload() {
        if (!Utils.checkConnection(activity)) {
            progressDialogEnd();
            new CreateDialog(activity).alert(activity.getText(R.string.txt_alert_sorry_connect_internet));

            return;
        }

        progressDialogStart();
        syncTaskDetail(taskId);
    }


    /**
     * Skipped pictures recurse straight to index + 1, sent ones continue from the upload callback,
     * and an index past the end finishes the chain with uploadFinalData(null). With three pictures
     * where the second has no path, the calls run 0 (sent), 1 (skipped), 2 (sent), 3 (final).
     */
    public void upload(final int index) {
        if (index < mPicturesForUpload.size()) {

            taskPictureUpload = mPicturesForUpload.get(index);

            if (shouldBeUploaded(taskPictureUpload)) {
                if (taskPictureUpload.getPath() == null || taskPictureUpload.getPath().isEmpty()) {
                    Logger.logInfo("not upload : " +(index + 1));
                    upload(index + 1);
                } else {
                    final File file = new File(taskPictureUpload.getPath());
                    final GraphTaskImage taskImage = taskPictureUpload.getTaskImage();
                    final GraphItemMeta itemMeta = taskPictureUpload.getItemMeta();

                    uploadModel.uploadImage(taskId, taskImage, itemMeta, file, new UploadModel.TaskImageCallback() {
                        @Override
                        public void onSuccess(long pictureId, ClaimDiMessage message) {
                            //update Progress
                            updateProgress(file);

                             uploaded(index, pictureId);
                        }

                        @Override
                        public void onFailure(ClaimDiMessage message) {
                            // The chain stops here, and later pictures are not tried.
                            reUpload(message);

                        }
                    });
                }

            } else {
                Logger.logInfo("not upload : " +(index + 1));
                upload(index + 1);
            }
        } else {

            uploadFinalData(null);
        }
    }

    /**
     * A zero id leaves the picture untouched. Otherwise the id is stored, the parent is cleared to
     * 0 and the edited flag is reset before saving, which makes shouldBeUploaded false for this
     * picture on a later run.
     */
    private void uploaded(final int index, long taskPictureId) {

        if (taskPictureId != 0) {
            taskPictureUpload.getTaskImage().setPictureId(taskPictureId);
            taskPictureUpload.getTaskImage().setParentId(0L);
            taskPictureUpload.setIsEdited(false);

            taskPictureDB.saveTaskPicture(taskPictureUpload, null);
            Logger.logInfo("finish upload : " +taskPictureId);
        } else {
            Logger.logInfo("no have picture id : " +taskPictureId);
        }



        if (index < mPicturesForUpload.size())
            upload(index + 1);
        else
            uploadFinalData(null);
    }

    /**
     * True when there is no server id yet or the parent id is above 0. For example, pictureId 55
     * with parentId 0 is skipped, while pictureId 55 with parentId 12 is sent again.
     */
    private boolean shouldBeUploaded(TaskPicture taskPicture) {
        return taskPicture.getTaskImage().getParentId() > 0 || taskPicture.getTaskImage().getPictureId() == 0;
    }


    /**
     * Uses the same filter as upload, so the byte total matches what updateProgress later adds up.
     * It adds to the counters without resetting them, so it belongs after initForUpload, once per
     * run. callBack fires on the UI thread after the sums are done.
     */
    public void checkPictureTypeAndCalculateDataToUpload(final List<TaskPicture> mPicturesForUpload, final CallBack callBack) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (mPicturesForUpload.size() > 0) {
                    for (int i = 0; i <mPicturesForUpload.size(); i++) {

                        //รูปที่ไม่ต้องอัพ, ไม่มี path
                        if (shouldBeUploaded(mPicturesForUpload.get(i)))
                            if (mPicturesForUpload.get(i).getPath() != null && !mPicturesForUpload.get(i).getPath().isEmpty()) {
                                totalCount++;
                                String path = mPicturesForUpload.get(i).getPath();
                                // File.length() is 0 for a missing file, so such a picture counts
                                // but adds no bytes.
                                long lengthOfPic = new File(path).length();
                                Log.d(Logger.TAG, String.valueOf(i) + " : " + String.valueOf(totalSizeToUpload));
                                Log.d(Logger.TAG, String.valueOf(i) + " : " + path);
                                totalSizeToUpload += lengthOfPic;
                            }

                    }
                    Log.d(Logger.TAG, "All Total : " +String.valueOf(totalSizeToUpload));
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }.execute();
    }

    /**
     * Percent is the cumulative bytes over the total, truncated. With 3,000,000 bytes to send and
     * a 1,200,000-byte file done, it gives 40, sent as "40%" to SendingPercentBus and to the
     * dialog. The sum changes inside the posted Runnable, so it happens on the main thread.
     */
    private void updateProgress(final File uploadedFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalUploadedSize += uploadedFile.length();
                int percent = (int)(((double)totalUploadedSize / totalSizeToUpload) * 100);
                String sendingPercent = String.valueOf(percent) +"%";
                SendingPercentBus.getInstance().send(sendingPercent);
                mProgressDialog.setProgress(percent);
            }
        });
    }


    public void syncTaskDetail(final String taskId) { }

    public void uploadFinalData(final ClaimDiMessage claimDiMessage) {

    }



    /**
     * With no callBackMessage set, the closed dialog is the only sign of failure.
     */
    public void reUpload(final ClaimDiMessage claimDiMessage) {
        progressDialogEnd();
        if (callBackMessage != null)
            callBackMessage.onFailure(claimDiMessage);
    }



    /**
     * Appends "01" in place to every type id exactly equal to the given code, and returns the same
     * list. The match is case-sensitive, unlike fromCode. For example, DAMAGE turns "DM01" into
     * "DM0101". A null or empty list comes back as is.
     */
    private List<TaskPicture> convertImageType(List<TaskPicture> taskPictures, TaskImageType taskImageType) {

        if (taskPictures != null && taskPictures.size() > 0) {
            for (int i = 0; i < taskPictures.size(); i++) {
                String taskImageId = taskPictures.get(i).getTaskImage().getType().getId();
                if (taskImageId.equals(taskImageType.getCode())) {

                   String newId = convertImageTypeId(taskImageId, 1);
                    taskPictures.get(i).getTaskImage().getType().setId(newId);
                }
            }
        }

        return taskPictures;
    }

    /**
     * %02d pads count to two digits: "OC" with 3 gives "OC03", while 100 keeps all three digits.
     */
    private String convertImageTypeId(String input, int count) {
        return input + String.format("%02d", Integer.valueOf(count));
    }

    /**
     * getDir creates the private folder if it is absent.
     */
    public File getDirectory() {
        ContextWrapper contextWrapper = new ContextWrapper(activity);
        return contextWrapper.getDir("folder_file_toupload", Context.MODE_PRIVATE);
    }






}
