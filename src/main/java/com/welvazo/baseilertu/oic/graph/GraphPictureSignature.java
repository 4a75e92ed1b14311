/*
 * Plain Gson model for one picture record: ids, name, path, token, type, approval flag and
 * rejection comment, damage level, coordinates and a sequence number, each bound to the snake_case
 * key in its annotation. It implements neither Parcelable nor Serializable, so it cannot be
 * written into a Parcel as is. The accessors only store and return values, with no validation or
 * conversion.
 */
package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

public class GraphPictureSignature {
    @SerializedName("damage_level_code")
    private String damageLevelCode;

    /**
     * Coordinates are kept as the received strings, so they must be parsed before any numeric use.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("picture_desc")
    private String pictureDesc;

    /**
     * A primitive long, so a missing picture_id leaves it at 0 rather than null; pictureParentId,
     * by contrast, is a string.
     */
    @SerializedName("picture_id")
    private long pictureId;

    /**
     * Kept as the raw string from the JSON, with no boolean conversion applied here.
     */
    @SerializedName("picture_is_approved")
    private String pictureIsApproved;

    @SerializedName("picture_name")
    private String pictureName;

    @SerializedName("picture_parent_id")
    private String pictureParentId;

    @SerializedName("picture_path")
    private String picturePath;

    @SerializedName("picture_reject_comment")
    private String pictureRejectComment;

    @SerializedName("picture_token")
    private String pictureToken;

    /**
     * A nested lookup object deserialized from the picture_type key, carrying the base lookup
     * fields through GraphPictureType.
     */
    @SerializedName("picture_type")
    private GraphPictureType pictureType;

    /**
     * A primitive int that defaults to 0 when the key is absent; this class only stores it and
     * enforces no ordering.
     */
    @SerializedName("sequence")
    private int sequence;

    public String getDamageLevelCode() {
        return damageLevelCode;
    }

    public void setDamageLevelCode(String damageLevelCode) {
        this.damageLevelCode = damageLevelCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPictureDesc() {
        return pictureDesc;
    }

    public void setPictureDesc(String pictureDesc) {
        this.pictureDesc = pictureDesc;
    }

    public long getPictureId() {
        return pictureId;
    }

    public void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureIsApproved() {
        return pictureIsApproved;
    }

    public void setPictureIsApproved(String pictureIsApproved) {
        this.pictureIsApproved = pictureIsApproved;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPictureParentId() {
        return pictureParentId;
    }

    public void setPictureParentId(String pictureParentId) {
        this.pictureParentId = pictureParentId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPictureRejectComment() {
        return pictureRejectComment;
    }

    public void setPictureRejectComment(String pictureRejectComment) {
        this.pictureRejectComment = pictureRejectComment;
    }

    public String getPictureToken() {
        return pictureToken;
    }

    public void setPictureToken(String pictureToken) {
        this.pictureToken = pictureToken;
    }

    public GraphPictureType getPictureType() {
        return pictureType;
    }

    public void setPictureType(GraphPictureType pictureType) {
        this.pictureType = pictureType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
