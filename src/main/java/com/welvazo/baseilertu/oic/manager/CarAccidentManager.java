/*
 * Keeps the task id the claim's photos are read under, in one lazily created shared instance. The
 * id starts as the temp id. Reads pass the current id to TaskPictureDB. updateTaskIdForPicture
 * re-tags every temp-tagged picture with the real id and switches to it; clear switches back
 * without touching stored pictures.
 */
package com.welvazo.baseilertu.oic.manager;

import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;

import java.util.List;

/**
 * The photos of the claim being reported. They are stored under TEMP_TASK_CARGO_CLAIM_ID until
 * matching gives the real task id, then re-tagged with it for the upload.
 */
public class CarAccidentManager {
    public static final String TEMP_TASK_CARGO_CLAIM_ID = "temp_task_cargo_claim";

    private static CarAccidentManager instance;

    private final TaskPictureDB taskPictureDB = new TaskPictureDB();
    /**
     * Reset to the temp id by clear().
     */
    private String taskId = TEMP_TASK_CARGO_CLAIM_ID;

    public static CarAccidentManager getInstance() {
        if (instance == null) {
            instance = new CarAccidentManager();
        }
        return instance;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<TaskPicture> getTaskPictures(TaskImageType type) {
        return taskPictureDB.getTaskPictures(taskId, type);
    }

    public void updateTaskIdForPicture(String taskId) {
        // Each re-tagged picture is saved one by one, with a null callback.
        for (TaskPicture taskPicture : taskPictureDB.getTaskPictures(TEMP_TASK_CARGO_CLAIM_ID)) {
            taskPicture.setTaskId(taskId);
            taskPictureDB.saveTaskPicture(taskPicture, null);
        }
        // Set after the re-tagging, so later reads under the new id find the moved pictures.
        this.taskId = taskId;
    }

    /**
     * Uses the given id, not the current one.
     */
    public List<TaskPicture> getPictureForUpload(String taskId) {
        return taskPictureDB.getTaskPictures(taskId);
    }

    public void deletePicture(String taskId) {
        taskPictureDB.deletePicture(taskId);
    }

    public void clear() {
        // Pictures stored under the previous id are left in the database.
        taskId = TEMP_TASK_CARGO_CLAIM_ID;
    }
}
