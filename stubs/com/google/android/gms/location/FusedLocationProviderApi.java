// Stands in for Play services' LocationServices.FusedLocationApi: the client's work for a connected GoogleApiClient.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /**
     * The client's connection is never checked here; the real API throws IllegalStateException
     * when the GoogleApiClient is not connected.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener forward = listener::onLocationChanged;
        android.location.LocationListener old = listeners.put(listener, forward);
        FusedLocationProviderClient provider = new FusedLocationProviderClient(client.getContext());
        if (old != null) provider.remove(old);
        provider.request(request, forward, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) new FusedLocationProviderClient(client.getContext()).remove(forward);
    }

    public Location getLastLocation(GoogleApiClient client) {
        return new FusedLocationProviderClient(client.getContext()).lastKnown();
    }
}
