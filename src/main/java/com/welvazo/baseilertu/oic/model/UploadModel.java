/*
 * Sends task photos and the upload-complete flag under "taskinfo/". uploadImage flattens a
 * GraphTaskImage and an optional GraphItemMeta into string form fields, attaches the image file as
 * a JPEG part named "image", and posts them as form data; success reports the new picture id.
 * updateUploaded posts the account and task id to set the upload flag. Both route failures to the
 * callback's onFailure through ClaimDiTask.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;

import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.FileToUpload;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphItemMeta;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.response.TaskImageResponse;
import com.welvazo.baseilertu.oic.response.UploadRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadModel extends BaseModel {


	public UploadModel(Context context) {
		super(context);
	}

	/*
	 * Upload
	 */
	public void uploadImage(String taskId, GraphTaskImage taskImage, GraphItemMeta itemMeta, File imgFile, final TaskImageCallback callback) {
		// Every form value is a string; optional text fields fall back to "" when null, so their
		// keys are still sent.
		Map<String, String> formData = new HashMap<>();
		formData.put("task_id", taskId);
		formData.put("picture_type_id", taskImage.getType().getId());
		formData.put("picture_parent_id", String.valueOf(taskImage.getParentId()));
		formData.put("picture_desc", taskImage.getDescription() != null ? taskImage.getDescription() : "");
		formData.put("picture_name", taskImage.getName() != null ? taskImage.getName() : "");
		formData.put("sequence", String.valueOf(taskImage.getSeq()));
		formData.put("latitude", taskImage != null ? String.valueOf(taskImage.getLatitude()) : "0");
		formData.put("longitude", taskImage != null ? String.valueOf(taskImage.getLongitude()) : "0");
		formData.put("damage_level_code", taskImage.getDamage_level_code() != null ? taskImage.getDamage_level_code() : "");
		formData.put("picture_token", taskImage.getPicture_token());
		formData.put("picture_date_taken", taskImage.getPictureDateTaken() != null ? taskImage.getPictureDateTaken() : "");
		// When itemMeta is null, each metadata field is sent as "0"; otherwise each value is
		// turned into text with String.valueOf.
		formData.put("metadata_latitude", itemMeta != null ? String.valueOf(itemMeta.getLatitude()) : "0");
		formData.put("metadata_longitude", itemMeta != null ? String.valueOf(itemMeta.getLongitude()) : "0");
		formData.put("metadata_timezone", itemMeta != null ? String.valueOf(itemMeta.getTimezone()) : "0");
		formData.put("metadata_brightness_level", itemMeta != null ? String.valueOf(itemMeta.getBrightness_level()) : "0");
		formData.put("metadata_camera_make", itemMeta != null ? String.valueOf(itemMeta.getCamera_make()) : "0");
		formData.put("metadata_camera_model", itemMeta != null ? String.valueOf(itemMeta.getCamera_model()) : "0");
		formData.put("metadata_dpi_width", itemMeta != null ? String.valueOf(itemMeta.getDpi_width()) : "0");
		formData.put("metadata_dpi_height", itemMeta != null ? String.valueOf(itemMeta.getDpi_height()) : "0");
		formData.put("metadata_pixel_x_dimension", itemMeta != null ? String.valueOf(itemMeta.getPixel_x_dimension()) : "0");
		formData.put("metadata_pixel_y_dimension", itemMeta != null ? String.valueOf(itemMeta.getPixel_y_dimension()) : "0");
		formData.put("metadata_image_datetime", itemMeta != null ? String.valueOf(itemMeta.getImage_datetime()) : "0");
		formData.put("metadata_image_composing", itemMeta != null ? String.valueOf(itemMeta.getImage_composing()) : "0");

		// add files into list
		List<FileToUpload> files = new ArrayList<>();
		// add image file
		files.add(0, new FileToUpload(imgFile, Constants.MEDIA_TYPE_JPEG, "image"));

		// specify return type
		final Type type = new TypeToken<Response<TaskImageResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<Void, TaskImageResponse>() {

			@Override
			protected void onPostSendRequest(TaskImageResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					// The picture id from the response is returned together with the status
					// message.
					callback.onSuccess(result.getPictureId(), msg);
				}
			}
		}.postFormData(domain + "taskinfo/upload_image", headers, formData, files, type, callback);
	}

	public interface TaskImageCallback extends BaseCallback {
		void onSuccess(long pictureId, ClaimDiMessage message);
	}

	/*
	 * Upload
	 */
	public void updateUploaded(String taskId, final Callback callback) {
		// setup
		final UploadRequest body = new UploadRequest();
		// The flag body carries the account id and the task id; because Result is Void, success
		// passes only the status message.
		body.setAccountId(preferences.getString("pref_acc_id", ""));
		body.setTaskId(taskId);

		// specify return type
		final Type type = new TypeToken<Response<Void>>() {
		}.getType();

		// request
		new ClaimDiTask<UploadRequest, Void>() {

			@Override
			protected void onPostSendRequest(Void result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					callback.onSuccess(msg);
				}
			}
		}.post(domain + "taskinfo/update_flag_upload_image", headers, body, type, callback);
	}
}
