/*
 * Holds per-image metadata, a numeric id plus twelve string values such as coordinates, timezone,
 * camera details, pixel dimensions and datetime, and carries it between Android components as a
 * Parcel. writeToParcel emits the id as a long and then each string in a fixed sequence. The
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * lists must stay aligned field for field. Every value except the id is kept as text, so callers
 * parse coordinates, dimensions or dates themselves.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

public class GraphItemMeta implements Parcelable {
    /**
     * The only field written as a long; it stays 0 when the instance is built with the no-arg
     * constructor.
     */
    private long id;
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

    /**
     * Reads the id and then the strings in exactly the order writeToParcel wrote them; adding,
     * removing or swapping one read without the matching write shifts every later field onto the
     * wrong value.
     */
    protected GraphItemMeta(Parcel in) {
        id = in.readLong();
        latitude = in.readString();
        longitude = in.readString();
        timezone = in.readString();
        camera_make = in.readString();
        camera_model = in.readString();
        brightness_level = in.readString();
        dpi_width = in.readString();
        dpi_height = in.readString();
        pixel_x_dimension = in.readString();
        pixel_y_dimension = in.readString();
        image_datetime = in.readString();
        image_composing = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<GraphItemMeta> CREATOR = new Creator<GraphItemMeta>() {
        @Override
        public GraphItemMeta createFromParcel(Parcel in) {
            return new GraphItemMeta(in);
        }

        @Override
        public GraphItemMeta[] newArray(int size) {
            return new GraphItemMeta[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
     * Leaves the id at 0 and every string null until setters fill them.
     */
    public GraphItemMeta() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is id, latitude, longitude, timezone, camera make and model, brightness, dpi
        // width and height, pixel x and y, datetime, composing; a null string is written as a null
        // marker and reads back as null.
        parcel.writeLong(id);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(timezone);
        parcel.writeString(camera_make);
        parcel.writeString(camera_model);
        parcel.writeString(brightness_level);
        parcel.writeString(dpi_width);
        parcel.writeString(dpi_height);
        parcel.writeString(pixel_x_dimension);
        parcel.writeString(pixel_y_dimension);
        parcel.writeString(image_datetime);
        parcel.writeString(image_composing);
    }
}
