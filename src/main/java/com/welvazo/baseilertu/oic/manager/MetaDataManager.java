/*
 * Reads EXIF tags from an image behind a content Uri and packs them, with the device's screen
 * density, into a GraphItemMeta of strings. getMeta opens the stream and hands an ExifInterface to
 * readExif. readExif fills each field through getTagString, roundedOrZero, calculateOrientation
 * and calculateTimeZone. Missing or unparsable values fall back to "0" or "Unknown" instead of
 * failing, and a zero timezone is replaced by the device's default zone.
 */
package com.welvazo.baseilertu.oic.manager;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.welvazo.baseilertu.oic.graph.GraphItemMeta;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MetaDataManager {
    private Activity activity;

    public MetaDataManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the Uri cannot be opened or EXIF reading throws an IOException; an opened
     * stream is closed either way.
     */
    public GraphItemMeta getMeta(Uri uri){
        InputStream input = null;
        GraphItemMeta graphItemMeta = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            ExifInterface exifInterface = new ExifInterface(input);
            graphItemMeta = readExif(exifInterface);
        } catch (IOException e) {
            Log.e("meta_fail", e.getMessage());
        } finally {
            if (input != null) {
                try{
                    input.close();
                }
                catch (IOException e){
                }
            }
        }

        return graphItemMeta;
    }

    private GraphItemMeta readExif(ExifInterface exif) {
        // Two patterns are needed: EXIF DateTime uses colons in the date part, while the fallback
        // parses Timestamp.toString(), which uses dashes.
        DateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        GraphItemMeta graphItemMeta = new GraphItemMeta();
        String brightness_value = "0";

        try {
            // Keeps only the text before the slash of the rational value, so "512/100" becomes
            // "512"; a missing tag gives "0".
            brightness_value = getTagString("BrightnessValue", exif).split("/")[0];
        } catch (Exception e) {
            e.printStackTrace();
            brightness_value = "0";
        }

        // latitude, longitude, timezone
        try {
            List<Double> latLong = new ArrayList<>();
            // getLatLong() returns null when the image has no GPS position; iterating it then
            // throws, and the catch records "0" for latitude, longitude and timezone.
            for (double value: exif.getLatLong()){
                latLong.add(value);
            }
            graphItemMeta.setLatitude(latLong.get(0).toString());
            graphItemMeta.setLongitude(latLong.get(1).toString());
            // Uses 15 degrees of longitude per hour. For example, 100.5 gives round(6.7) = 7.
            graphItemMeta.setTimezone(calculateTimeZone(latLong.get(1)).toString());
        } catch (Exception e) {
            e.printStackTrace();
            graphItemMeta.setLatitude("0");
            graphItemMeta.setLongitude("0");
            graphItemMeta.setTimezone("0");
        }

        graphItemMeta.setCamera_make(getTagString("Make", exif));
        graphItemMeta.setCamera_model(getTagString("Model", exif));
        // Density comes from the device screen, not the image; a ydpi of 440.0 rounds to "440".
        graphItemMeta.setDpi_height(roundedOrZero(String.valueOf(activity.getResources().getDisplayMetrics().ydpi)));
        graphItemMeta.setDpi_width(roundedOrZero(String.valueOf(activity.getResources().getDisplayMetrics().xdpi)));
        graphItemMeta.setBrightness_level(roundedOrZero(brightness_value));
        graphItemMeta.setPixel_x_dimension(roundedOrZero(getTagString("PixelXDimension", exif)));
        graphItemMeta.setPixel_y_dimension(roundedOrZero(getTagString("PixelYDimension", exif)));
        graphItemMeta.setImage_composing(calculateOrientation(getTagString("Orientation", exif)));

        Date date = null;
        try {
            // getTagString returns "0" for a missing DateTime, which is not empty, so parsing
            // fails and the current-time fallback is taken.
            if (exif != null && !getTagString("DateTime", exif).isEmpty()) {
                date = exifDateFormat.parse(getTagString("DateTime", exif));
                graphItemMeta.setImage_datetime(String.valueOf((date.getTime()/1000)));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
            try {
                // Timestamp.toString() ends in fractional seconds, which parse(String) leaves
                // unread, so the pattern matches the leading date and time.
                date = dateFormat.parse(String.valueOf(new Timestamp(System.currentTimeMillis())));
                graphItemMeta.setImage_datetime(String.valueOf((date.getTime()/1000)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // True both when GPS was missing and when the longitude rounds to zero hours; 7.0 gives
        // round(0.47) = 0.
        if (graphItemMeta.getTimezone().equals("0")){
            // without a parsed date, the offset is taken for the current time
            long time = date != null ? date.getTime() : System.currentTimeMillis();
            // Integer division drops part hours: an offset of 19800000 ms becomes 5, not 5.5.
            graphItemMeta.setTimezone(String.valueOf(TimeZone.getDefault().getOffset(time) / 3600000));
        }

        Log.d("exif", graphItemMeta.getLatitude());
        return graphItemMeta;
    }

    /**
     * Rounds half up to an int: "3.5" gives "4" and "-2.5" gives "-2"; null, empty or non-numeric
     * input gives "0".
     */
    private String roundedOrZero(String s){
        if (s == null) return "0";
        if (s.equals("")) return "0";
        else{
            try{
                float f = Float.parseFloat(s);
                return String.valueOf(Math.round(f));
            } catch (Exception e){
                e.printStackTrace();
                return "0";
            }
        }
    }

    /**
     * A missing tag arrives as "0", which, like any value outside 1 to 6, gives "Unknown".
     */
    private String calculateOrientation(String orientation){
        switch (orientation) {
            case "1":
                return "Portrait";
            case "2":
                return "PortraitUpsideDown";
            case "3":
                return "LandscapeLeft";
            case "4":
                return "LandscapeRight";
            case "5":
                return "FaceUp";
            case "6":
                return "FaceDown";
            default:
                return "Unknown";
        }
    }

    /**
     * A negative longitude gives a negative offset; -74.0 gives round(-4.93) = -5.
     */
    private Integer calculateTimeZone(Double original){
        // getLatLong() already gives west longitudes as negative values
        return (int) Math.round(original * 24.0 / 360.0);
    }

    /**
     * Absent tags come back as "0", so callers never receive null from this method.
     */
    private String getTagString(String tag, ExifInterface exifInterface) {
        return (exifInterface.getAttribute(tag) != null) ? exifInterface.getAttribute(tag) : "0";
    }
}
