/*
 * Stores task photos as Picture rows, each linked to a TaskImage, and reads them back as
 * TaskPicture graph objects filtered by task, image type, group or id. Saving runs synchronously
 * on the inherited realm and hands out new ids as max plus one. The two targeted deletes run as
 * asynchronous transactions that report through Callback with an empty ClaimDiMessage.
 * deletePicture and deletePictures first delete image files from disk using paths read back from
 * the database, then queue those asynchronous row deletions.
 */
package com.welvazo.baseilertu.oic.realm.database;

import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.interfaces.ISavePictureCallBack;
import com.welvazo.baseilertu.oic.manager.TaskImageGroup;
import com.welvazo.baseilertu.oic.manager.TaskImageType;
import com.welvazo.baseilertu.oic.realm.table.Picture;
import com.welvazo.baseilertu.oic.realm.table.TaskImage;
import com.welvazo.baseilertu.oic.utils.Logger;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskPictureDB extends BaseDB {

    String[] filedNames = new String[]{TaskPicture.TaskPictureFieldName.seq.toString()};

    /**
     * Blocks the calling thread. The callback's onSuccess runs after the commit and receives the
     * same object, now carrying any ids that were assigned. If taskPicture is null, an empty
     * transaction is committed and onSuccess(null) is still called.
     */
    public void saveTaskPicture(final TaskPicture taskPicture, boolean isSync, final ISavePictureCallBack callBack) {


        realm.beginTransaction();

        if(taskPicture !=null)
        {
            // An id of 0 marks an unsaved picture. It gets the highest Picture id plus one, or 1
            // when the table is empty. For example, a highest id of 41 gives 42.
            if (taskPicture.getId() == 0) {

                Long id = realm.where(Picture.class).max(TaskPicture.TaskPictureFieldName.id.toString()) != null ?
                        realm.where(Picture.class).max(TaskPicture.TaskPictureFieldName.id.toString()).longValue() + 1 : 1;

                taskPicture.setId(id);

            }

            // The linked TaskImage gets its id the same way from its own table, so getTaskImage()
            // must not be null here.
            if(taskPicture.getTaskImage().getId()==0)
            {
                Long id = realm.where(TaskImage.class).max(TaskPicture.TaskPictureFieldName.id.toString()) != null ?
                        realm.where(TaskImage.class).max(TaskPicture.TaskPictureFieldName.id.toString()).longValue() + 1 : 1;

                taskPicture.getTaskImage().setId(id);
            }

            // isSync only selects which TaskPicture conversion builds the row. copyToRealmOrUpdate
            // then inserts it, or replaces the row that has the same primary key.
            if(isSync)
            {
                realm.copyToRealmOrUpdate(TaskPicture.toRealmSync(taskPicture));
            }
            else
            {
                realm.copyToRealmOrUpdate(TaskPicture.toRealm(taskPicture));
            }
        }

        realm.commitTransaction();

        if(callBack!=null)
        {
            callBack.onSuccess(taskPicture);
        }
    }

    public void saveTaskPicture(final TaskPicture taskPicture, ISavePictureCallBack callBack) {

        saveTaskPicture(taskPicture,false,callBack);
    }

    /**
     * Only the passed object's id is used; the row is looked up again inside the background
     * transaction. A null picture commits nothing but still reports success.
     */
    public void deleteTaskPicture(final Picture taskPicture, final Callback callback) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (taskPicture != null) {
                    Picture picture = realm.where(Picture.class).equalTo(TaskPicture.TaskPictureFieldName.id.toString(), taskPicture.getId()).findFirst();
                    Logger.logInfo(picture.getId() + " : " + picture.getPath());
                    picture.deleteFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                if (callback != null) {
                    callback.onSuccess(new ClaimDiMessage());
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                Logger.logError(error.getMessage());
                if (callback != null) {
                    callback.onFailure(new ClaimDiMessage());
                }
            }
        });
    }

    /**
     * Removes every Picture row for the task. Matching no rows still counts as success.
     */
    public void deleteTaskPicture(final String taskId, final Callback callback) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Picture> rows = realm.where(Picture.class).equalTo(TaskPicture.TaskPictureFieldName.taskId.toString(), taskId).findAll();
                rows.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                if (callback != null) {
                    callback.onSuccess(new ClaimDiMessage());
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                Logger.logError(error.getMessage());
                if (callback != null) {
                    callback.onFailure(new ClaimDiMessage());
                }
            }
        });
    }
    /**
     * Runs synchronously and removes only the Picture rows. Files on disk and TaskImage rows stay.
     */
    public void deleteAll() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Picture> rows = realm.where(Picture.class).findAll();
                rows.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns every picture in Realm's result order, with no sorting applied.
     */
    public List<TaskPicture> getTaskPictures() {
        List<TaskPicture> list = new ArrayList<>();

        RealmResults<Picture> joinTaskPictures = realm.where(Picture.class).findAll();

        for (Picture picture : joinTaskPictures) {
                list.add(picture.toGraph());
        }
        return list;
    }

    /**
     * Newest first, ordered by id descending.
     */
    public List<TaskPicture> getTaskPictures(String taskId) {
        List<TaskPicture> list = new ArrayList<>();

        RealmResults<Picture> joinTaskPictures = realm.where(Picture.class).
                equalTo(TaskPicture.TaskPictureFieldName.taskId.toString(), taskId).
                findAll().
                sort(TaskPicture.TaskPictureFieldName.id.toString(), Sort.DESCENDING);

        for (Picture picture : joinTaskPictures) {
            list.add(picture.toGraph());
        }
        return list;
    }

    /**
     * Matches on taskId and on the linked taskImage's imageTypeId. No ordering is applied, so with
     * several matches any one of them may be returned. Returns null when nothing matches.
     */
    public TaskPicture getTaskPicture(String taskId,TaskImageType imageType)
    {
        Picture taskPicture = realm.where(Picture.class).
                equalTo(TaskPicture.TaskPictureFieldName.taskId.toString(), taskId).
                equalTo("taskImage.imageTypeId",imageType.getCode()).
                findFirst();

        if(taskPicture!=null)
        {
            return taskPicture.toGraph();
        }

        return null;
    }

    public List<TaskPicture> getTaskPictures(String taskId,TaskImageType imageType)
    {
        List<TaskPicture> list = new ArrayList<>();

        RealmResults<Picture> taskPictures = realm.where(Picture.class).
                equalTo(TaskPicture.TaskPictureFieldName.taskId.toString(), taskId).
                equalTo("taskImage.imageTypeId",imageType.getCode()).
                findAll();

        for(Picture picture:taskPictures)
        {
            Logger.logInfo(picture.getTaskImage().getName());
            list.add(picture.toGraph());
        }

        return list;
    }

    /**
     * Filters by the linked taskImage's group code and returns pictures in ascending seq order.
     */
    public List<TaskPicture> getTaskPictureByGroup(String taskId, TaskImageGroup taskImageGroup)
    {
        Logger.logInfo("getTaskPictureByGroup : " + taskId);
        Logger.logInfo("getTaskPictureByGroup : " + taskImageGroup.getCode());

        List<TaskPicture> list = new ArrayList<>();

        RealmResults<Picture> taskPictures = realm.where(Picture.class).
                equalTo(TaskPicture.TaskPictureFieldName.taskId.toString(), taskId).
                equalTo("taskImage.group", taskImageGroup.getCode()).
                findAllSorted(TaskPicture.TaskPictureFieldName.seq.toString(),Sort.ASCENDING);


        for(Picture picture:taskPictures)
        {
            Logger.logInfo(picture.getTaskImage().getName());
            list.add(picture.toGraph());
        }

        return list;
    }

    /**
     * Looks up a single picture by id and returns null when none exists.
     */
    public TaskPicture getTaskPicture(long imageId)
    {
        Picture picture = realm.where(Picture.class).
                equalTo(TaskPicture.TaskPictureFieldName.id.toString(), imageId).
                findFirst();

        if(picture!=null) {
            return picture.toGraph();
        }

        return null;
    }

    /**
     * The files are deleted at once, but the row deletion is only queued with no callback. The
     * rows can therefore still be read right after this returns. The result of file.delete() is
     * ignored.
     */
    public void deletePicture(String taskId)
    {
        List<TaskPicture> taskPictures = getTaskPictures(taskId);

        for (TaskPicture picture : taskPictures) {

            if (picture.getPath() != null) {
                File file = new File(picture.getPath());
                if (file.exists()) {
                    Logger.logInfo(taskId + "image deleted.");
                    file.delete();
                }
            }
        }

        deleteTaskPicture(taskId,null);

    }

    public void deletePictures() {

        List<TaskPicture> taskPictures = getTaskPictures();

        for (TaskPicture picture : taskPictures) {

            if (picture.getPath() != null) {

                File file = new File(picture.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }

            // A row deletion is queued for each picture by its task id, so a task with three
            // pictures gets three deletions for the same task id.
            deleteTaskPicture(picture.getTaskId(),null);
        }
    }
}
