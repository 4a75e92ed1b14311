/*
 * Realm table row for one picture attached to a task, also Parcelable so it can be passed between
 * Android components. toGraph copies the row into a TaskPicture entity. writeToParcel and the
 * Parcel constructor serialise it field by field, in a fixed order that both must share.
 */
package com.welvazo.baseilertu.oic.realm.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.oic.entity.ItemMeta;
import com.welvazo.baseilertu.oic.entity.TaskPicture;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Picture extends RealmObject implements Parcelable  {

    /**
     * Primary key: Realm allows only one row per id and matches on it when a row is upserted.
     */
    @PrimaryKey
    private long id;
    private TaskImage taskImage;
    /**
     * taskId, path and carPartyId are indexed, so equality lookups on them run faster at some cost
     * on every write.
     */
    @Index
    private String taskId;
    @Index
    private String path;
    private String seqDesc;
    private int resIdSample;
    private int seq;
    private String status;
    private boolean isSave;
    private boolean isEdited;
    @Index
    private long carPartyId;
    private long pictureId;

    private ItemMeta itemMeta;

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public Picture(){

    }

    public Picture(String seqDesc) {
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

    public TaskImage getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(TaskImage taskImage) {
        this.taskImage = taskImage;
    }

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public void setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta;
    }

    /**
     * Both taskImage and itemMeta must be non-null, since each is dereferenced to convert it. A
     * null link throws NullPointerException here.
     */
    public TaskPicture toGraph(){
        TaskPicture graph = new TaskPicture();
        graph.setId(this.id);
        graph.setTaskImage(this.taskImage.toGraph());
        graph.setItemMeta(this.itemMeta.toGraph());

        graph.setTaskId(this.taskId);
        graph.setPath(this.path);
        graph.setSeqDesc(this.seqDesc);
        graph.setResIdSample(this.resIdSample);
        graph.setSeq(this.seq);
        graph.setStatus(this.status);
        graph.setSave(this.isSave);
        graph.setIsEdited(this.isEdited);
        graph.setCarPartyId(this.carPartyId);

        return graph;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reads in Picture(Parcel) exactly, because a parcel
     * carries no field names. Adding a field in one place only shifts every later read onto the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeParcelable also records the class name, so TaskImage must implement Parcelable. A
        // null taskImage is written as a null marker and read back as null.
        dest.writeParcelable(this.taskImage, flags);
        dest.writeString(this.taskId);
        dest.writeString(this.path);
        dest.writeString(this.seqDesc);
        dest.writeInt(this.resIdSample);
        dest.writeInt(this.seq);
        dest.writeString(this.status);
        // Booleans go out as one byte each, true as 1 and false as 0. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeLong(this.carPartyId);
        dest.writeLong(this.pictureId);
    }

    protected Picture(Parcel in) {
        this.id = in.readLong();
        // The class loader lets the parcel find TaskImage when it rebuilds the nested object.
        this.taskImage = in.readParcelable(TaskImage.class.getClassLoader());
        this.taskId = in.readString();
        this.path = in.readString();
        this.seqDesc = in.readString();
        this.resIdSample = in.readInt();
        this.seq = in.readInt();
        this.status = in.readString();
        this.isSave = in.readByte() != 0;
        this.isEdited = in.readByte() != 0;
        this.carPartyId = in.readLong();
        this.pictureId = in.readLong();
    }

    /**
     * Android calls CREATOR to rebuild Picture objects and arrays from a parcel. newArray only
     * allocates the slots, which are all null.
     */
    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
