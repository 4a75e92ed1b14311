/*
 * Stores picture metadata as twelve strings in a Realm table: location, timezone, camera make and
 * model, brightness, DPI, pixel dimensions, image time and composing. It also converts this data
 * to and from the GraphItemMeta type. toGraph builds a GraphItemMeta from this object, and toRealm
 * builds a new unmanaged ItemMeta from a GraphItemMeta, passing each value through
 * UtilsManager.stringIsNotNull on the way. The class is Parcelable as well, so writeToParcel and
 * the protected Parcel constructor must keep the same twelve-field order.
 */
package com.welvazo.baseilertu.oic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.oic.graph.GraphItemMeta;
import com.welvazo.baseilertu.oic.manager.UtilsManager;

import io.realm.RealmObject;

/**
 * Extending RealmObject makes each field a column of this model; an instance created with new
 * stays outside any Realm until it is copied or added to one.
 */
public class ItemMeta extends RealmObject implements Parcelable {

    /**
     * Every value is kept as a string, including coordinates and sizes, so numbers are stored in
     * whatever text form the caller supplies.
     */
    private String latitude;
    private String longitude;
    private String timezone;
    private String camera_make;
    private String camera_model;
    private String brightness_level;
    private String dpi_width;
    private String dpi_height;
    private String pixel_x_dimension;
    private String pixel_y_dimension;
    private String image_datetime;
    private String image_composing;

    public String getLatitude() {return latitude;}

    public void setLatitude(String latitude) {this.latitude = latitude;}

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCamera_make() {
        return camera_make;
    }

    public void setCamera_make(String camera_make) {
        this.camera_make = camera_make;
    }

    public String getCamera_model() {
        return camera_model;
    }

    public void setCamera_model(String camera_model) {
        this.camera_model = camera_model;
    }

    public String getBrightness_level() {
        return brightness_level;
    }

    public void setBrightness_level(String brightness_level) {
        this.brightness_level = brightness_level;
    }

    public String getDpi_width() {
        return dpi_width;
    }

    public void setDpi_width(String dpi_width) {
        this.dpi_width = dpi_width;
    }

    public String getDpi_height() {
        return dpi_height;
    }

    public void setDpi_height(String dpi_height) {
        this.dpi_height = dpi_height;
    }

    public String getPixel_x_dimension() {
        return pixel_x_dimension;
    }

    public void setPixel_x_dimension(String pixel_x_dimension) {
        this.pixel_x_dimension = pixel_x_dimension;
    }

    public String getPixel_y_dimension() {
        return pixel_y_dimension;
    }

    public void setPixel_y_dimension(String pixel_y_dimension) {
        this.pixel_y_dimension = pixel_y_dimension;
    }

    public String getImage_datetime() {
        return image_datetime;
    }

    public void setImage_datetime(String image_datetime) {
        this.image_datetime = image_datetime;
    }

    public String getImage_composing() {
        return image_composing;
    }

    public void setImage_composing(String image_composing) {
        this.image_composing = image_composing;
    }

    /**
     * Realm needs a public no-argument constructor to create instances of its model classes.
     */
    public ItemMeta(){}


    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve strings in declaration order, and the Parcel constructor reads them back
     * in that same order. A new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.timezone);
        dest.writeString(this.camera_make);
        dest.writeString(this.camera_model);
        dest.writeString(this.brightness_level);
        dest.writeString(this.dpi_width);
        dest.writeString(this.dpi_height);
        dest.writeString(this.pixel_x_dimension);
        dest.writeString(this.pixel_y_dimension);
        dest.writeString(this.image_datetime);
        dest.writeString(this.image_composing);
    }

    /**
     * Copies each of the twelve fields into a new GraphItemMeta through
     * UtilsManager.stringIsNotNull, reading them via the getters and leaving this object
     * unchanged.
     */
    public GraphItemMeta toGraph(){
        GraphItemMeta graphItemMeta = new GraphItemMeta();
        graphItemMeta.setLatitude(UtilsManager.stringIsNotNull(this.getLatitude()));
        graphItemMeta.setLongitude(UtilsManager.stringIsNotNull(this.getLongitude()));
        graphItemMeta.setTimezone(UtilsManager.stringIsNotNull(this.getTimezone()));
        graphItemMeta.setCamera_make(UtilsManager.stringIsNotNull(this.getCamera_make()));
        graphItemMeta.setCamera_model(UtilsManager.stringIsNotNull(this.getCamera_model()));
        graphItemMeta.setBrightness_level(UtilsManager.stringIsNotNull(this.getBrightness_level()));
        graphItemMeta.setDpi_width(UtilsManager.stringIsNotNull(this.getDpi_width()));
        graphItemMeta.setDpi_height(UtilsManager.stringIsNotNull(this.getDpi_height()));
        graphItemMeta.setPixel_x_dimension(UtilsManager.stringIsNotNull(this.getPixel_x_dimension()));
        graphItemMeta.setPixel_y_dimension(UtilsManager.stringIsNotNull(this.getPixel_y_dimension()));
        graphItemMeta.setImage_datetime(UtilsManager.stringIsNotNull(this.getImage_datetime()));
        graphItemMeta.setImage_composing(UtilsManager.stringIsNotNull(this.getImage_composing()));
        return graphItemMeta;
    }

    /**
     * Static factory that always returns a new object. With a null graphItemMeta, no setter runs,
     * so the result has all twelve fields null rather than being null itself; TaskPicture.toRealm
     * relies on this to always have an ItemMeta to attach to a Picture.
     */
    public static ItemMeta toRealm(GraphItemMeta graphItemMeta){
        ItemMeta realmItemMeta = new ItemMeta();
        if(graphItemMeta != null){
            realmItemMeta.setLatitude(UtilsManager.stringIsNotNull(graphItemMeta.getLatitude()));
            realmItemMeta.setLongitude(UtilsManager.stringIsNotNull(graphItemMeta.getLongitude()));
            realmItemMeta.setTimezone(UtilsManager.stringIsNotNull(graphItemMeta.getTimezone()));
            realmItemMeta.setCamera_make(UtilsManager.stringIsNotNull(graphItemMeta.getCamera_make()));
            realmItemMeta.setCamera_model(UtilsManager.stringIsNotNull(graphItemMeta.getCamera_model()));
            realmItemMeta.setBrightness_level(UtilsManager.stringIsNotNull(graphItemMeta.getBrightness_level()));
            realmItemMeta.setDpi_width(UtilsManager.stringIsNotNull(graphItemMeta.getDpi_width()));
            realmItemMeta.setDpi_height(UtilsManager.stringIsNotNull(graphItemMeta.getDpi_height()));
            realmItemMeta.setPixel_x_dimension(UtilsManager.stringIsNotNull(graphItemMeta.getPixel_x_dimension()));
            realmItemMeta.setPixel_y_dimension(UtilsManager.stringIsNotNull(graphItemMeta.getPixel_y_dimension()));
            realmItemMeta.setImage_datetime(UtilsManager.stringIsNotNull(graphItemMeta.getImage_datetime()));
            realmItemMeta.setImage_composing(UtilsManager.stringIsNotNull(graphItemMeta.getImage_composing()));
        }
        return realmItemMeta;
    }


    /**
     * Reads the strings in the order writeToParcel wrote them; swapping two reads would silently
     * put values into the wrong fields instead of failing.
     */
    protected ItemMeta(Parcel in) {
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.timezone = in.readString();
        this.camera_make = in.readString();
        this.camera_model = in.readString();
        this.brightness_level = in.readString();
        this.dpi_width = in.readString();
        this.dpi_height = in.readString();
        this.pixel_x_dimension = in.readString();
        this.pixel_y_dimension = in.readString();
        this.image_datetime = in.readString();
        this.image_composing = in.readString();
    }

    /**
     * Android calls this to rebuild ItemMeta objects, and arrays of them, from a Parcel.
     */
    public static final Creator<ItemMeta> CREATOR = new Creator<ItemMeta>() {
        @Override
        public ItemMeta createFromParcel(Parcel source) {
            return new ItemMeta(source);
        }

        @Override
        public ItemMeta[] newArray(int size) {
            return new ItemMeta[size];
        }
    };
}
