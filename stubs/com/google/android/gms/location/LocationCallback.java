// Stands in for Play services' location callback of FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult result);
}
