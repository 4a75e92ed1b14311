/*
 * Gson model of a task photo with snake_case JSON keys. It is also Parcelable: writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in the same order,
 * so a field added to one must be added to the other at the same place. The picture type is a
 * nested BaseLookupGraph parcel. Missing JSON keys leave primitive fields at 0 and objects at
 * null.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One task photo: its picture type, place, server picture id and review state. Sent between
 * screens as Gson JSON or as a Parcel.
 */
public class GraphTaskImage implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /** null while the photo has not been reviewed. */
    @SerializedName("is_approved")
    private Boolean isApproved;
    @SerializedName("reject_comment")
    private String rejectComment;
    /**
     * Comes from picture_parent_id; it stays 0 when the key is absent.
     */
    @SerializedName("picture_parent_id")
    private long parentId;
    @SerializedName("path")
    private String path;
    /**
     * Comes from "sequence"; it stays 0 when the key is absent.
     */
    @SerializedName("sequence")
    private int seq;
    @SerializedName("picture_desc")
    private String description;
    @SerializedName("picture_name")
    private String name;
    @SerializedName("damage_level_code")
    private String damage_level_code;
    @SerializedName("picture_token")
    private String picture_token;
    @SerializedName("picture_id")
    private long pictureId;
    @SerializedName("picture_date_taken")
    private String pictureDateTaken;
    /**
     * PreViewActivity turns this type's id into a TaskImageType when a photo is retaken.
     */
    @SerializedName("picture_type")
    private BaseLookupGraph type;

    public GraphTaskImage() {
    }

    /**
     * The order here must match writeToParcel exactly, or every later field reads the wrong bytes.
     */
    protected GraphTaskImage(Parcel in) {
        id = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // writeValue and readValue carry null, so the unreviewed state survives the parcel; a
        // primitive boolean could not hold it.
        isApproved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        rejectComment = in.readString();
        parentId = in.readLong();
        path = in.readString();
        seq = in.readInt();
        description = in.readString();
        name = in.readString();
        damage_level_code = in.readString();
        picture_token = in.readString();
        pictureId = in.readLong();
        pictureDateTaken = in.readString();
        // writeParcelable records the object's class, and readParcelable uses that class's
        // CREATOR, so subclasses are rebuilt too; a null type comes back as null.
        type = in.readParcelable(BaseLookupGraph.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeValue(isApproved);
        dest.writeString(rejectComment);
        dest.writeLong(parentId);
        dest.writeString(path);
        dest.writeInt(seq);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(damage_level_code);
        dest.writeString(picture_token);
        dest.writeLong(pictureId);
        dest.writeString(pictureDateTaken);
        dest.writeParcelable(type, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GraphTaskImage> CREATOR = new Creator<GraphTaskImage>() {
        @Override
        public GraphTaskImage createFromParcel(Parcel in) {
            return new GraphTaskImage(in);
        }

        @Override
        public GraphTaskImage[] newArray(int size) {
            return new GraphTaskImage[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * May return null, which cannot be unboxed straight into a boolean condition.
     */
    public Boolean isApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public String getRejectComment() {
        return rejectComment;
    }

    public void setRejectComment(String rejectComment) {
        this.rejectComment = rejectComment;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDamage_level_code() {
        return damage_level_code;
    }

    public void setDamage_level_code(String damage_level_code) {
        this.damage_level_code = damage_level_code;
    }

    public String getPicture_token() {
        return picture_token;
    }

    public void setPicture_token(String picture_token) {
        this.picture_token = picture_token;
    }

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureDateTaken() {
        return pictureDateTaken;
    }

    public void setPictureDateTaken(String pictureDateTaken) {
        this.pictureDateTaken = pictureDateTaken;
    }

    public BaseLookupGraph getType() {
        return type;
    }

    public void setType(BaseLookupGraph type) {
        this.type = type;
    }
}
