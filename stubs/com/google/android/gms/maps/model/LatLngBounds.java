// Stands in for Play services' map bounds (TabLert names its Builder as a field type only).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public static final class Builder {
    }
}
