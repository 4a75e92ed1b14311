/*
 * Launches the camera app to capture a photo for one task into a temporary JPEG under the app's
 * external files folder. takePicture checks the camera permission, deletes the previous temp file,
 * creates ClaimDi/<taskId> and starts the capture with TAKE_PICTURE as the request code. The
 * caller reads getTempFile when the result comes back. galleryAddPic asks the media scanner to
 * index a saved image.
 */
package com.welvazo.baseilertu.oic.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.permission.Permissions;

import java.io.File;

public class TakePhoto {

    Activity activity;
    private String taskId;
    private Permissions permissions;

    private File tempFile;
    private TaskPicture taskPicture;

    /**
     * The requesting activity's onActivityResult receives this code for the capture.
     */
    public static final int TAKE_PICTURE = 77;

    public TakePhoto(Activity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
        permissions = new Permissions(activity);
    }

    public void takePicture() {
        //เชครองการใช้กล้อง
        if (permissions.checkPermissionsCamera()) {
            // Only one temp file is tracked, so the previous capture's file is deleted before a
            // new one is named.
            clearTempFile();
            //สร้าง ลูกสำหรับเป็น ที่อยู่ของ ไฟล์รูป
            File externalFilesDir = activity.getExternalFilesDir("");
            File sdClaim = new File(externalFilesDir.getAbsoluteFile(), "ClaimDi/" + taskId);

            // Create the storage directory if it does not exist
            if (!sdClaim.exists() && !sdClaim.mkdirs()) {
                Log.d("mTaskId", "failed to create directory");
            } else {
                //image temp
                String fullPathDirectoryFile = sdClaim.getPath() + File.separator;
                // The name uses whole seconds, so 1234567890123 ms gives 1234567890_temp.jpg; two
                // captures in the same second share a name.
                tempFile = new File(fullPathDirectoryFile + System.currentTimeMillis() / (1000) + "_temp" + ".jpg");

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.welvazo.policeilu.fileprovider", tempFile);
                } else {
                    uri = Uri.fromFile(tempFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, TAKE_PICTURE);

            }
        }
    }

    public void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    public void clearTempFile() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * Held only for the caller, so the caller can pick it up again after the capture returns.
     */
    public TaskPicture getTaskPicture() {
        return taskPicture;
    }

    public void setTaskPicture(TaskPicture taskPicture) {
        this.taskPicture = taskPicture;
    }
}
