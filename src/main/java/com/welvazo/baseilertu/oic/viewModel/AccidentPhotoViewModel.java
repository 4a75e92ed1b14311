/*
 * Gathers the accident photos kept by CarAccidentManager into two observable lists: location
 * pictures of type OC01 and damage pictures of type OC02. The constructor creates both lists and
 * fills them once. The refresh methods clear and refill the same list objects instead of setting
 * new ones.
 */
package com.welvazo.baseilertu.oic.viewModel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.manager.TaskImageType;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;

import java.util.ArrayList;
import java.util.List;

public class AccidentPhotoViewModel extends ViewModel {

    public ObservableField<String> driverName = new ObservableField<>();
    public ObservableField<String> sendingWording = new ObservableField<>();
    public ObservableField<String> sendingPercent = new ObservableField<>();
    public ObservableField<Boolean> isDisplay = new ObservableField<>(false);

    public ObservableField<List<TaskPicture>> mTaskPictureLocation = new ObservableField<>();
    public ObservableField<List<TaskPicture>> mTaskPictureDamage = new ObservableField<>();

    CarAccidentManager carAccidentManager;

    public AccidentPhotoViewModel() {
        // carAccidentManager must be assigned before the addData calls below, since addData reads
        // it.
        carAccidentManager = CarAccidentManager.getInstance();
        taskPictureDB = new TaskPictureDB();

        mTaskPictureLocation.set(new ArrayList<TaskPicture>());
        mTaskPictureDamage.set(new ArrayList<TaskPicture>());
        // Filling the list held by the field, rather than calling set with a new list, keeps one
        // list object for the life of the view model.
        mTaskPictureLocation.get().addAll(addData(locationImageTypes));
        mTaskPictureDamage.get().addAll(addData(damageImageTypes));
    }

    TaskPictureDB taskPictureDB;

    public static final TaskImageType[] locationImageTypes = {TaskImageType.OC01};
    public static final TaskImageType[] damageImageTypes = {TaskImageType.OC02};

    /**
     * Looks each type up again by its code, asks the manager for that type's pictures and appends
     * them in array order. For an array of two types with 2 and 0 pictures, the result holds the 2
     * pictures of the first type. An empty array gives an empty list.
     */
    public List<TaskPicture> addData(TaskImageType[] taskImageTypes) {
        List<TaskPicture> taskPictureList = new ArrayList<>();
        for (int i = 0; i < taskImageTypes.length; i++) {
            TaskImageType type = TaskImageType.fromCode(taskImageTypes[i].getCode());
            List<TaskPicture> taskPictures = carAccidentManager.getTaskPictures(type);
            if (taskPictures.size() != 0)
                taskPictureList.addAll(taskPictures);
        }
        return taskPictureList;
    }

    public void refreshPictureLocation() {
        // Clearing then refilling changes the contents but keeps the same list object in the
        // field.
        mTaskPictureLocation.get().clear();
        mTaskPictureLocation.get().addAll(addData(locationImageTypes));
    }

    public void refreshPictureDamage() {
        mTaskPictureDamage.get().clear();
        mTaskPictureDamage.get().addAll(addData(damageImageTypes));
    }
}
