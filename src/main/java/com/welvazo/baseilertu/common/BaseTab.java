/*
 * Base fragment for tabs that sets up preferences, a DataManager, permission checks and the
 * signed-in user in onCreate. Each time the tab resumes, it tells the host MainTab its title and
 * top-right button. Tabs whose registerGMS returns true also get a Google API client, which
 * connects in onStart and disconnects in onStop. Once connected, and while location permission is
 * granted, the client keeps the location field fed from the fused location provider. Subclasses
 * supply the layout and title, and may override the top-right listener, the icon and back
 * handling.
 */
package com.welvazo.baseilertu.common;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.common.permission.Permissions;
import com.welvazo.baseilertu.entity.User;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Base of the tabs that MainTab hosts. The fields are set in onCreate, because CarListFragment
 * does not call super.onCreateView. MainTab re-adds the same instance when a tab is revisited, so
 * the DataManager is made once and kept for the fragment's whole life.
 */
public abstract class BaseTab extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected SharedPreferences preferences;
    protected SharedPreferences shared;
    protected DataManager dataManager;
    protected Permissions permissions;
    /**
     * Latest known fix. It is null until the last-location or update callback delivers one, and it
     * stays null when location permission is missing.
     */
    protected Location location = null;
    protected User me;
    /**
     * Built in onCreate only when registerGMS returns true. Otherwise it stays null, and onStart
     * and onStop then skip connect and disconnect.
     */
    private GoogleApiClient mLocationClient = null;
    /**
     * Non-null only while updates are requested, so onStop knows whether there is a request to
     * remove.
     */
    private LocationCallback mLocationCallback = null;

    protected abstract int getLayoutId();

    protected abstract String getTabTitle();

    /**
     * Read only in onCreate, where returning true makes the tab build the location client.
     */
    public boolean registerGMS() {
        return false;
    }

    public View.OnClickListener getTopRightListener() {
        return null;
    }

    /**
     * Passed to MainTab together with getTopRightListener on every resume.
     */
    public int getTopRightIconResourceId() {
        return 0;
    }

    /**
     * @return true when the tab handled the back press itself
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getActivity().getSharedPreferences("pref_ilu", Context.MODE_PRIVATE);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (dataManager == null) {
            dataManager = new DataManager(getActivity().getApplicationContext());
        }
        permissions = new Permissions(getActivity());
        // 0 is the fallback when no user id is stored. getUser then returns null unless a users
        // row has id 0, so me can be null.
        me = dataManager.getUser(preferences.getLong("pref_user_id", 0));
        // The null check keeps one client per fragment if onCreate runs again on the same
        // instance.
        if (registerGMS() && mLocationClient == null) {
            mLocationClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the hosting activity to be MainTab; any other host throws
        // ClassCastException here.
        MainTab host = (MainTab) getActivity();
        host.setTabTitle(getTabTitle());
        host.setTopRightListener(getTopRightListener(), getTopRightIconResourceId());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLocationClient != null) {
            // Connecting ends in onConnected, which starts the location updates, or in
            // onConnectionFailed.
            mLocationClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
        if (mLocationCallback != null) {
            // The updates stop with the tab; onConnected asks for them again after onStart.
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for high accuracy with updates about every 5 s, and accepts them as often as every
        // 1 s when other requests produce them.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5000L);
        request.setFastestInterval(1000L);
        // Without location permission nothing is requested, so location keeps whatever value it
        // already had.
        if (permissions.checkPermissionsLocation()) {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getActivity());
            // The last known fix fills location early. It can be null when the provider has none
            // yet.
            client.getLastLocation().addOnSuccessListener(last -> BaseTab.this.location = last);
            // The callback is stored in the field in the same expression so that onStop can remove
            // it. The null looper makes callbacks arrive on the calling thread.
            client.requestLocationUpdates(request, mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A batch can hold several fixes, oldest first, so the loop leaves the newest
                    // one in location.
                    for (Location l : locationResult.getLocations()) {
                        BaseTab.this.location = l;
                    }
                }
            }, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // Starts the system resolution flow, whose result returns to the activity under
                // request code 9000.
                connectionResult.startResolutionForResult(getActivity(), 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
