// Stands in for Play services' location request: high accuracy asks GPS and network, otherwise network only.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // LocationManager takes one least time between fixes: the interval.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
