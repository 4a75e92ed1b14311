package com.welvazo.baseilertu.oic;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvazo.baseilertu.common.BaseILertU;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * One shared fused-location client for the app. getLocation returns the last accepted fix. It is
 * null until a fix arrives and again after an inaccurate one.
 */
public class LocationSingleton implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static Location mLastCurrentLocation;
    private static LocationSingleton mInstance = null;
    private LocationRequest mLocationRequest;
    /**
     * Both intervals are in milliseconds: 10 * 1000 = 10000 ms between requested updates, and at
     * least 2000 ms between fixes delivered faster.
     */
    private final long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private final long FASTEST_INTERVAL = 2000; /* 2 sec */
    private GoogleApiClient mGoogleApiClient = null;

    /**
     * Create Location Object
     */
    private LocationSingleton() {
        // The client is only built here, not connected; updates begin after startLocationUpdates
        // connects it.
        buildGoogleApiClient();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stopLocationUpdates();
    }

    /**
     * Find instance from this class
     * @return - LocationSingleton
     */
    public static LocationSingleton getInstance() {
        if (null == mInstance) {
            mInstance = new LocationSingleton();
        }
        return mInstance;
    }

    /**
     * connect to google play service
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(BaseILertU.getAppContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        configRequestLocationUpdate();
    }

    /**
     * create location request (Set Precision)
     */
    private void configRequestLocationUpdate() {
        mLocationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) // set high accuracy
                .setInterval(UPDATE_INTERVAL) // 10 Seconds , to get location update
                .setFastestInterval(FASTEST_INTERVAL); // 2 Seconds, fastest rate accepted when other apps already get location
    }

    /**
     * start get location and send callback to activity
     */
    @SuppressWarnings("MissingPermission")
    private void requestLocationUpdates() { // check has permission for get location
        // Either fine or coarse permission is enough. With neither granted, no updates are
        // requested and no callback ever fires.
        if (ActivityCompat.checkSelfPermission(BaseILertU.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(BaseILertU.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        // Seeds the cached fix from the provider's last known location so getLocation can answer
        // before the first update; a null result keeps the previous value.
        if (getLastLocation() != null) mLastCurrentLocation = getLastLocation();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
       // Updates can be requested only on a connected client, so this is where they start after
       // connect().
       requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes with an accuracy radius of 1000 m or more are dropped and clear the cache, so
        // getLocation returns null rather than a coarse position.
        if (location != null && location.getAccuracy() < 1000) {
            mLastCurrentLocation = location;
            sendToActionLocation(location);
            Logger.logInfo("location singleton changed" + location.getLatitude() + "," +location.getLongitude());
        } else {
            mLastCurrentLocation = null;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    private void stopLocationUpdates() {
        // Updates are removed before disconnecting; nothing happens if the client never connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * @return - Global Location value that update when location changed
     */
    public Location getLocation() {
      return mLastCurrentLocation;
    }

    /**
     * if location permission is missing it returns null
     * if not connected it starts Location Update and returns null, changes arrive in location callback
     * @return - return last location known by the fused location provider
     */
    @SuppressWarnings("MissingPermission")
    private Location getLastLocation() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(BaseILertU.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(BaseILertU.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } else{
            // When not connected, this starts a connection as a side effect; the position then
            // arrives later through onConnected and onLocationChanged.
            startLocationUpdates();
            return null;
        }
    }

    /**
     * connect google play service and request location
     */
    public void startLocationUpdates() {
        // connect() is asynchronous, so isConnected is usually still false here; onConnected then
        // requests the updates instead.
        mGoogleApiClient.connect();
        if (mGoogleApiClient.isConnected()) {
            requestLocationUpdates();
        }
    }


    /**
     * pass location when occur to another component in app
     * @param location - current location
     */
    private void sendToActionLocation(Location location) {
        // Local broadcast only: receivers registered with LocalBroadcastManager for this action
        // get the Location in the "location" extra.
        Intent intent = new Intent();
        intent.setAction("anywaretogo.claimdiconsumer.intent.action.LocationChanged");
        intent.putExtra("location",location);
        LocalBroadcastManager.getInstance(BaseILertU.getAppContext()).sendBroadcast(intent);
    }
}
