/*
 * Null-tolerant helpers for an Android Location, where null means no position; each coordinate
 * becomes text through String.valueOf, e.g. 12.25 gives "12.25".
 */
package com.welvazo.baseilertu.oic.utils;

import android.location.Location;

public class LocationUtils {

    public static boolean isAvailable(Location location) {
        return location != null;
    }

    /** "0" when there is no location, as the upload form sends. */
    public static String getLatitudeToString(Location location) {
        return location != null ? String.valueOf(location.getLatitude()) : "0";
    }

    /**
     * Like the latitude helper, a null location gives "0".
     */
    public static String getLongitudeToString(Location location) {
        return location != null ? String.valueOf(location.getLongitude()) : "0";
    }
}
