/*
 * Carries one task picture through the app as a Parcelable. It holds an id, task id, file path,
 * sequence number and description, status, flags and car party id, plus a GraphTaskImage and a
 * GraphItemMeta. toRealm and toRealmSync turn it into a Realm Picture, converting the two nested
 * objects with TaskImage.toRealm and ItemMeta.toRealm. writeToParcel and the protected Parcel
 * constructor share one field order, with the three booleans packed as single bytes.
 */
package com.welvazo.baseilertu.oic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.oic.graph.GraphItemMeta;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.realm.table.Picture;
import com.welvazo.baseilertu.oic.realm.table.TaskImage;

public class TaskPicture implements Parcelable {
    private long id;
    private GraphTaskImage taskImage;
    private GraphItemMeta itemMeta;
    private String taskId;
    private String path;
    private boolean isPlusPicture;
    private String seqDesc;
    private int resIdSample;
    private int seq;
    private String status;
    private boolean isEdited;
    private boolean isSave;
    private long carPartyId;

    public TaskPicture() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, the two nested parcelables, three
     * strings, two ints, status, the bytes for isSave, isPlusPicture and isEdited, then
     * carPartyId. Each nested object is rebuilt with its own class's loader, and any nonzero byte
     * reads back as true.
     */
    protected TaskPicture(Parcel in) {
        this.id = in.readLong();
        this.taskImage = in.readParcelable(GraphTaskImage.class.getClassLoader());
        this.itemMeta = in.readParcelable(GraphItemMeta.class.getClassLoader());
        this.taskId = in.readString();
        this.path = in.readString();
        this.seqDesc = in.readString();
        this.resIdSample = in.readInt();
        this.seq = in.readInt();
        this.status = in.readString();
        this.isSave = in.readByte() != 0;
        this.isPlusPicture = in.readByte() != 0;
        this.isEdited = in.readByte() != 0;
        this.carPartyId = in.readLong();
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    /**
     * Writes the same field as setIsPlusPicture; either setter can be used.
     */
    public void setPlusPicture(boolean plusPicture) {
        isPlusPicture = plusPicture;
    }

    /**
     * Sets only seqDesc; id, seq, resIdSample and carPartyId stay 0, the flags stay false and the
     * other references stay null.
     */
    public TaskPicture(String seqDesc) {
        this.seqDesc = seqDesc;
    }

    public int getResIdSample() {
        return resIdSample;
    }

    public void setResIdSample(int resIdSample) {
        this.resIdSample = resIdSample;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getSeqDesc() {
        return seqDesc;
    }

    public void setSeqDesc(String seqDesc) {
        this.seqDesc = seqDesc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPlusPicture() {
        return isPlusPicture;
    }

    public void setIsPlusPicture(boolean isPlusPicture) {
        this.isPlusPicture = isPlusPicture;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public long getCarPartyId() {
        return carPartyId;
    }

    public void setCarPartyId(long carPartyId) {
        this.carPartyId = carPartyId;
    }

    public GraphTaskImage getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(GraphTaskImage taskImage) {
        this.taskImage = taskImage;
    }

    public GraphItemMeta getItemMeta() {
        return itemMeta;
    }

    public void setItemMeta(GraphItemMeta itemMeta) {
        this.itemMeta = itemMeta;
    }

    /**
     * Builds a new Picture field by field, converting taskImage and itemMeta through their Realm
     * factories. Because ItemMeta.toRealm never returns null, a TaskPicture without itemMeta still
     * gives the Picture an ItemMeta whose fields are all null.
     */
    public static Picture toRealm(final TaskPicture taskPicture) {
        Picture picture = new Picture();
        picture.setId(taskPicture.getId());
        picture.setTaskImage(TaskImage.toRealm(taskPicture.getTaskImage()));
        picture.setItemMeta(ItemMeta.toRealm(taskPicture.getItemMeta()));
        picture.setTaskId(taskPicture.getTaskId());
        picture.setPath(taskPicture.getPath());
        picture.setSeqDesc(taskPicture.getSeqDesc());
        picture.setResIdSample(taskPicture.getResIdSample());
        picture.setSeq(taskPicture.getSeq());
        picture.setStatus(taskPicture.getStatus());
        picture.setSave(taskPicture.isSave);
        picture.setIsEdited(taskPicture.isEdited);
        picture.setCarPartyId(taskPicture.getCarPartyId());
        return picture;
    }

    /**
     * Copies only path, id, taskImage, itemMeta and taskId; seq, status, the flags and the other
     * scalar fields keep whatever values a new Picture starts with.
     */
    public static Picture toRealmSync(final TaskPicture taskPicture) {
        Picture picture = new Picture();
        picture.setPath(taskPicture.getPath());
        picture.setId(taskPicture.getId());
        picture.setTaskImage(TaskImage.toRealm(taskPicture.getTaskImage()));
        picture.setItemMeta(ItemMeta.toRealm(taskPicture.getItemMeta()));
        picture.setTaskId(taskPicture.getTaskId());
        return picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as byte 1 or 0; for example, isSave true, isPlusPicture false and
     * isEdited true become 1, 0, 1. The order here defines the format that the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeParcelable records the object's class name before its contents so that
        // readParcelable can rebuild the right type; a null reference reads back as null.
        dest.writeParcelable(this.taskImage, flags);
        dest.writeParcelable(this.itemMeta, flags);
        dest.writeString(this.taskId);
        dest.writeString(this.path);
        dest.writeString(this.seqDesc);
        dest.writeInt(this.resIdSample);
        dest.writeInt(this.seq);
        dest.writeString(this.status);
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlusPicture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeLong(this.carPartyId);
    }

    /**
     * Android calls this to rebuild TaskPicture objects, and arrays of them, from a Parcel.
     */
    public static final Creator<TaskPicture> CREATOR = new Creator<TaskPicture>() {
        @Override
        public TaskPicture createFromParcel(Parcel source) {
            return new TaskPicture(source);
        }

        @Override
        public TaskPicture[] newArray(int size) {
            return new TaskPicture[size];
        }
    };

    public enum TaskPictureFieldName {
        id,
        taskId,
        imageTypeId,
        seq,
    }
}
