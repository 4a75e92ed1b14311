// Stands in for Play services' fused location client: hands on to android.location.LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    /** The listener that each callback's updates go through, whichever client asked for them. */
    private static final Map<LocationCallback, android.location.LocationListener> forwards = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Answers with an already complete Task holding the newest GPS or network fix; the real
     * client's Task may complete later, from its fused location.
     */
    public Task<Location> getLastLocation() {
        return new Task<>(lastKnown());
    }

    /**
     * The real method returns a Task<Void>; this one returns nothing.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        android.location.LocationListener forward = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        forwards.put(callback, forward);
        request(request, forward, looper);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener forward = forwards.remove(callback);
        if (forward != null) remove(forward);
        return new Task<>(null);
    }

    Location lastKnown() {
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) continue;
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    void request(LocationRequest request, android.location.LocationListener listener, Looper looper) {
        for (String provider : manager.getAllProviders()) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER)
                    || provider.equals(LocationManager.GPS_PROVIDER) && request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                manager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
            }
        }
    }

    void remove(android.location.LocationListener listener) {
        manager.removeUpdates(listener);
    }
}
