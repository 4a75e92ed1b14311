/*
 * Declares realmGet$ and realmSet$ accessor pairs for image metadata: capture time, camera make
 * and model, location, pixel size, DPI, time zone, composing and brightness level. Every field is
 * a String, including those holding numbers, so callers parse them and must allow for null or
 * non-numeric text.
 */
package io.realm;

public interface ItemMetaRealmProxyInterface {
    public String realmGet$image_datetime();
    public void realmSet$image_datetime(String value);
    public String realmGet$camera_model();
    public void realmSet$camera_model(String value);
    /**
     * Latitude and longitude are text here, while TaskImageRealmProxyInterface exposes them as
     * double.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$pixel_x_dimension();
    public void realmSet$pixel_x_dimension(String value);
    public String realmGet$pixel_y_dimension();
    public void realmSet$pixel_y_dimension(String value);
    public String realmGet$dpi_width();
    public void realmSet$dpi_width(String value);
    public String realmGet$dpi_height();
    public void realmSet$dpi_height(String value);
    public String realmGet$camera_make();
    public void realmSet$camera_make(String value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    public String realmGet$image_composing();
    public void realmSet$image_composing(String value);
    public String realmGet$brightness_level();
    public void realmSet$brightness_level(String value);
}
