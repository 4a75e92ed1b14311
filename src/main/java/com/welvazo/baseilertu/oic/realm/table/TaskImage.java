/*
 * Stores one task picture as a Realm row and converts it both ways with the GraphTaskImage
 * transfer model. It also lets the picture be passed between Android components as a Parcelable.
 * Every public getter and setter goes through a realmGet$ or realmSet$ accessor. On an unmanaged
 * instance that accessor reads or writes the plain field, and a Realm proxy subclass overrides it
 * to reach the stored row. toGraph and toRealm flatten the nested BaseLookupGraph type into the
 * imageTypeId, group and sort fields, and writeToParcel and the Parcel constructor must agree on
 * field order and types.
 */
package com.welvazo.baseilertu.oic.realm.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;

import io.realm.RealmObject;
import io.realm.TaskImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TaskImage extends RealmObject implements Parcelable, TaskImageRealmProxyInterface {
    /**
     * id, parentId and pictureId are primitive longs, so a value that was never set reads as 0
     * rather than null.
     */
    private long id;
    /**
     * latitude and longitude are primitive doubles, so an image without coordinates reads as 0.0,
     * and toGraph passes that 0.0 on unchanged.
     */
    private double latitude;
    private double longitude;
    /**
     * Boxed Boolean, so null is a third state beside true and false; unboxing a null into a plain
     * boolean throws NullPointerException.
     */
    private Boolean isApproved;
    private String rejectComment;
    private long parentId;
    private String path;
    private int seq;
    private String description;
    private String name;
    private String damagePartId;
    private String damage_level_code;
    private String picture_token;
    /**
     * sort, imageTypeId and group hold the flattened fields of the nested image type, and they
     * stay 0, null and null when toRealm gets a graph whose type is null.
     */
    private int sort;
    private long pictureId;
    private String imageTypeId;
    private String group;

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * Returns the boxed value as stored, so callers must allow for null.
     */
    public Boolean getApproved() {
        return realmGet$isApproved();
    }

    public void setApproved(Boolean approved) {
        realmSet$isApproved(approved);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getRejectComment() {
        return realmGet$rejectComment();
    }

    public void setRejectComment(String rejectComment) {
        realmSet$rejectComment(rejectComment);
    }

    public long getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(long parentId) {
        realmSet$parentId(parentId);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    public int getSeq() {
        return realmGet$seq();
    }

    public void setSeq(int seq) {
        realmSet$seq(seq);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getDamagePartId() {
        return realmGet$damagePartId();
    }

    public void setDamagePartId(String damagePartId) {
        realmSet$damagePartId(damagePartId);
    }

    public String getDamage_level_code() {
        return realmGet$damage_level_code();
    }

    public void setDamage_level_code(String damage_level_code) {
        realmSet$damage_level_code(damage_level_code);
    }

    public String getPicture_token() {
        return realmGet$picture_token();
    }

    public void setPicture_token(String picture_token) {
        realmSet$picture_token(picture_token);
    }

    public String getImageTypeId() {
        return realmGet$imageTypeId();
    }

    public void setImageTypeId(String imageTypeId) {
        realmSet$imageTypeId(imageTypeId);
    }

    public long getPictureId() {
        return realmGet$pictureId();
    }

    public void setPictureId(long pictureId) {
        realmSet$pictureId(pictureId);
    }

    public String getGroup() {
        return realmGet$group();
    }

    public void setGroup(String group) {
        realmSet$group(group);
    }

    /**
     * Stored and parceled like the fields above it; it is the last value written to and read from
     * the parcel.
     */
    private String pictureDateTaken;

    /**
     * Serves both for plain unmanaged instances, as in toRealm, and as the base constructor of
     * Realm's proxy subclass, which is why it needs the instanceof test.
     */
    public TaskImage() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPictureDateTaken() {
        return realmGet$pictureDateTaken();
    }

    public void setPictureDateTaken(String pictureDateTaken) {
        realmSet$pictureDateTaken(pictureDateTaken);
    }

    /**
     * Builds a new GraphTaskImage from the current values, read through the getters so it works on
     * managed and unmanaged instances alike; for a managed instance its Realm must be open on the
     * calling thread.
     */
    public GraphTaskImage toGraph() {
        GraphTaskImage graph = new GraphTaskImage();
        graph.setId(this.getId());
        graph.setLatitude(this.getLatitude());
        graph.setLongitude(this.getLongitude());
        graph.setIsApproved(this.getApproved());
        graph.setRejectComment(this.getRejectComment());
        graph.setParentId(this.getParentId());
        graph.setPath(this.getPath());
        graph.setSeq(this.getSeq());
        graph.setDescription(this.getDescription());
        graph.setPicture_token(this.getPicture_token());
        graph.setDamage_level_code(this.getDamage_level_code());
        graph.setName(this.getName());
        graph.setPictureId(this.getPictureId());
        graph.setPicture_token(this.getPicture_token());
        // A type object is always created, so the graph's type is never null. For example, an
        // image stored from a graph with a null type comes back with a type whose id and group are
        // null and whose sort is 0.
        BaseLookupGraph type = new BaseLookupGraph();
        type.setId(this.getImageTypeId());
        type.setGroup(this.getGroup());
        type.setSort(this.getSort());
        graph.setType(type);
        graph.setPictureDateTaken(this.getPictureDateTaken());
        return graph;
    }

    /**
     * Returns a new unmanaged object that is stored only once copied into a Realm. graph must not
     * be null, since its getters are called directly.
     */
    public static TaskImage toRealm(GraphTaskImage graph) {
        // The result is unmanaged, so the setters below only fill plain fields and need no open
        // Realm or transaction.
        TaskImage taskImage = new TaskImage();
        taskImage.setId(graph.getId());
        taskImage.setLatitude(graph.getLatitude());
        taskImage.setLongitude(graph.getLongitude());
        taskImage.setApproved(graph.isApproved());
        taskImage.setRejectComment(graph.getRejectComment());
        taskImage.setParentId(graph.getParentId());
        taskImage.setPath(graph.getPath());
        taskImage.setSeq(graph.getSeq());
        taskImage.setDescription(graph.getDescription());
        taskImage.setPicture_token(graph.getPicture_token());
        taskImage.setDamage_level_code(graph.getDamage_level_code());
        taskImage.setName(graph.getName());
        taskImage.setPictureId(graph.getPictureId());
        taskImage.setPicture_token(graph.getPicture_token());
        taskImage.setPictureDateTaken(graph.getPictureDateTaken());
        // A null type leaves imageTypeId, group and sort at their defaults instead of throwing a
        // NullPointerException on getId.
        if (graph.getType() != null) {
            taskImage.setImageTypeId(graph.getType().getId());
            taskImage.setGroup(graph.getType().getGroup());
            taskImage.setSort(graph.getType().getSort());
        }
        return taskImage;
    }

    /**
     * Android looks up this static field by name when unparceling. createFromParcel hands off to
     * the protected Parcel constructor, while newArray only allocates an array whose every slot is
     * null.
     */
    public static final Creator<TaskImage> CREATOR = new Creator<TaskImage>() {
        @Override
        public TaskImage createFromParcel(Parcel in) {
            return new TaskImage(in);
        }

        @Override
        public TaskImage[] newArray(int size) {
            return new TaskImage[size];
        }
    };

    /**
     * Returns 0 because only plain values, and no file descriptors, are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. The Parcel constructor must read the same types
     * in the same order, or every later value shifts. name comes before rejectComment, and
     * sort and pictureId come after group, unlike the field declaration order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are read through realmGet$, so a managed instance writes the values of its stored
        // row rather than its unset plain fields.
        parcel.writeLong(realmGet$id());
        parcel.writeDouble(realmGet$latitude());
        parcel.writeDouble(realmGet$longitude());
        // writeValue tags the value with its type, so a null isApproved survives the round trip
        // where a primitive write could not carry it.
        parcel.writeValue(realmGet$isApproved());
        parcel.writeString(realmGet$name());
        parcel.writeString(realmGet$rejectComment());
        parcel.writeLong(realmGet$parentId());
        parcel.writeString(realmGet$path());
        parcel.writeInt(realmGet$seq());
        parcel.writeString(realmGet$description());
        parcel.writeString(realmGet$damagePartId());
        parcel.writeString(realmGet$damage_level_code());
        parcel.writeString(realmGet$picture_token());
        parcel.writeString(realmGet$imageTypeId());
        parcel.writeString(realmGet$group());
        parcel.writeInt(realmGet$sort());
        parcel.writeLong(realmGet$pictureId());
        parcel.writeString(realmGet$pictureDateTaken());
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. The object built here
     * is unmanaged and detached from any Realm until it is copied into one.
     */
    protected TaskImage(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$latitude(in.readDouble());
        realmSet$longitude(in.readDouble());
        // readValue returns Object, so the cast is required; a null written by writeValue comes
        // back as null, and the Boolean class loader resolves the tagged type.
        realmSet$isApproved((Boolean) in.readValue(Boolean.class.getClassLoader()));
        realmSet$name(in.readString());
        realmSet$rejectComment(in.readString());
        realmSet$parentId(in.readLong());
        realmSet$path(in.readString());
        realmSet$seq(in.readInt());
        realmSet$description(in.readString());
        realmSet$damagePartId(in.readString());
        realmSet$damage_level_code(in.readString());
        realmSet$picture_token(in.readString());
        realmSet$imageTypeId(in.readString());
        realmSet$group(in.readString());
        realmSet$sort(in.readInt());
        realmSet$pictureId(in.readLong());
        realmSet$pictureDateTaken(in.readString());
    }

    /**
     * From here on, the realmGet$ methods only return the plain fields; a Realm proxy subclass
     * overrides them to read the stored row, so the public getters above stay correct for managed
     * objects.
     */
    @Override
    public String realmGet$damagePartId() {
        return damagePartId;
    }

    @Override
    public String realmGet$damage_level_code() {
        return damage_level_code;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageTypeId() {
        return imageTypeId;
    }

    @Override
    public Boolean realmGet$isApproved() {
        return isApproved;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$parentId() {
        return parentId;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$pictureDateTaken() {
        return pictureDateTaken;
    }

    @Override
    public long realmGet$pictureId() {
        return pictureId;
    }

    @Override
    public String realmGet$picture_token() {
        return picture_token;
    }

    @Override
    public String realmGet$rejectComment() {
        return rejectComment;
    }

    @Override
    public int realmGet$seq() {
        return seq;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    /**
     * The realmSet$ methods only assign, with no checks, so null strings and any numeric values
     * are accepted; on a managed object the proxy's override writes the row, which needs an open
     * write transaction.
     */
    @Override
    public void realmSet$damagePartId(String damagePartId) {
        this.damagePartId = damagePartId;
    }

    @Override
    public void realmSet$damage_level_code(String damage_level_code) {
        this.damage_level_code = damage_level_code;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageTypeId(String imageTypeId) {
        this.imageTypeId = imageTypeId;
    }

    @Override
    public void realmSet$isApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$parentId(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$pictureDateTaken(String pictureDateTaken) {
        this.pictureDateTaken = pictureDateTaken;
    }

    @Override
    public void realmSet$pictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    @Override
    public void realmSet$picture_token(String picture_token) {
        this.picture_token = picture_token;
    }

    @Override
    public void realmSet$rejectComment(String rejectComment) {
        this.rejectComment = rejectComment;
    }

    @Override
    public void realmSet$seq(int seq) {
        this.seq = seq;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
