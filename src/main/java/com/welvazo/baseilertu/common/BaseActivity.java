/*
 * Provides a base screen that subclasses extend by supplying a layout and a title. onCreate sets
 * the layout, fills the title bar and wires the left and right title buttons from overridable
 * hooks, then sets up permission handling. A subclass that returns true from registerGMS also gets
 * a Google Play services client. That client connects in onStart and disconnects in onStop, and
 * its onConnected asks the fused provider for high-accuracy updates, keeping the newest fix in the
 * location field. Permission results go through the permissions helper to the permissionGranted
 * and permissionDenied hooks.
 */
package com.welvazo.baseilertu.common;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.permission.CallbackPermission;
import com.welvazo.baseilertu.common.permission.Permissions;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * BaseActivity เป็น Abstract activity ใช้ extend เพื่อทำสร้าง activity
 * ที่ลดงานสร้าง activity ของ developer
 */
public abstract class BaseActivity extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected SharedPreferences preferences;
    /**
     * Closed in onPause and replaced by a fresh instance in onResume.
     */
    protected DataManager dataManager;
    /**
     * Non-null only when registerGMS returned true during onCreate; onStart and onStop skip the
     * connect and disconnect while it is null.
     */
    private GoogleApiClient mLocationClient = null;
    private LocationRequest mLocationRequest = null;
    /**
     * Set when onConnected requests updates and cleared in onStop after they are removed, so null
     * means this class has no callback registered.
     */
    private LocationCallback mLocationCallback = null;
    protected ImageView topRightNav;
    protected Permissions permissions;
    /**
     * Newest fix from the last-location lookup, the update callback or onLocationChanged; it stays
     * null until one arrives, so readers must check it.
     */
    protected Location location = null;
    /**
     * บอกว่าต้องการเปิดระบบ ผ่าน Google location บ้างรือไม่
     *
     * @return ส่งคืน true(เปิดใช้งาน) ,false(ปิดใช้งาน)
     */
    public boolean registerGMS() {
        // Defaults to false, so no Google API client is built unless a subclass overrides this.
        return false;
    }

    protected void permissionGranted(int requestCode){ }

    protected void permissionDenied(int requestCode){ }

    /**
     * กำหนดไอคอนบน Icon
     *
     * @return resoudceId int
     */
    public int getTopRightIconResourceId() {
        // Read only when getTopRightListener returns non-null; the default 0 is passed to
        // setBackgroundResource as is.
        return 0;
    }

    /**
     * กำหนด covent Listener
     *
     * @return null ถ้าไม่แสดงปุ่มขวา
     */
    public View.OnClickListener getTopRightListener() {
        return null;
    }

    /**
     * กำหนด layout ให้ Sub class ทำงาน
     *
     * @return layout
     */
    protected abstract int getLayoutId();

    /**
     * กำหนด titile bar ให้ Sub class ทำงาน
     *
     * @return title bar
     */
    protected abstract String getActivityTitle();

    /**
     * Listener ปุ่มย้อนกลับ ไปหน้าก่อน
     *
     * @return null ให้ใช้ค่าเริ่มต้น (finish activity)
     */
    public View.OnClickListener getTopLeftListener() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in private mode under the name pref_ilu, the same file for every screen that
        // extends this class.
        preferences = getSharedPreferences("pref_ilu", Context.MODE_PRIVATE);
        dataManager = new DataManager(this);
        // The layout must be set before the findViewById calls below, which look up the title bar
        // views inside it.
        setContentView(getLayoutId());
        // Creating the helper here sets the permissions field before onRequestPermissionsResult or
        // onConnected can read it.
        initCheckPermissions(); //ตรวจสอบ Permission
        TextView tv_title_center = findViewById(R.id.title_center);
        if (tv_title_center != null) {
            //check ตรวจสอบ titile
            String activityTitle = getActivityTitle();
            // A null or empty title hides the centre title view instead of showing blank text.
            if (activityTitle == null || activityTitle.equals("")) {
                tv_title_center.setVisibility(View.GONE);
            } else {
                //ถ้ามี ให้แสดง
                tv_title_center.setVisibility(View.VISIBLE);
                tv_title_center.setText(activityTitle);
            }
        }
        // Unlike the centre title, the left button is used without a null check, so every layout
        // returned by getLayoutId must contain title_left.
        ImageView titlebarLeftButton = findViewById(R.id.title_left);
        titlebarLeftButton.setVisibility(View.VISIBLE);

        View.OnClickListener listener = getTopLeftListener();
        if (listener == null) {
            // With no custom listener, the back button just finishes this activity.
            titlebarLeftButton.setOnClickListener(new Default());
        } else {
            titlebarLeftButton.setOnClickListener(listener);
        }

        listener = getTopRightListener();
        // The right button is set up only when a listener is given; otherwise topRightNav stays
        // null.
        if (listener != null) {
            topRightNav = findViewById(R.id.title_right);
            topRightNav.setBackgroundResource(getTopRightIconResourceId());
            topRightNav.setVisibility(View.VISIBLE);
            topRightNav.setOnClickListener(listener);
        }
        //check ว่าประกาศใช้จีพี เอสบ้างรือไม่...ถ้า มี ให้ เรียกใช้
        if (registerGMS()) {
            // Connection callbacks and failures both come back to this activity, and the client
            // only connects later, in onStart.
            mLocationClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results of the checks made through the permissions field reach its callback.
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPause() {
        super.onPause();
        // Each pause closes the manager that the preceding onResume created.
        dataManager.close();
    }

    public void onResume() {
        super.onResume();
        dataManager = new DataManager(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLocationClient != null) {
            mLocationClient.connect();
        }

    }

    @Override
    public void onStop() {
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
        if (mLocationCallback != null) {
            // The updates stop with the screen; onConnected asks for them again after onStart.
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
        super.onStop();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for high accuracy, nominally every 5000 ms and never faster than every 1000 ms.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000L);
        mLocationRequest.setFastestInterval(1000L);
        // Without location permission nothing is requested, and location keeps its earlier value,
        // possibly null.
        if (permissions.checkPermissionsLocation()) {
            FusedLocationProviderClient fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(this);

            // The last fix arrives asynchronously, so it can land before or after the first update
            // and overwrite it; a success result may also carry a null location, which then
            // replaces the field.
            fusedLocationClient.getLastLocation().addOnSuccessListener(location -> BaseActivity.this.location = location);
            // The callback is kept in mLocationCallback so that onStop can remove exactly this
            // registration.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Each batch is walked in order, so the field ends up holding the batch's last
                    // location.
                    for (Location location : locationResult.getLocations()) {
                        BaseActivity.this.location = location;
                    }
                }
            }, null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only failures that carry a resolution are acted on; any other failure is dropped
        // silently.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Stores the fix in the same field that the fused callback writes.
        this.location = location;
    }

    /**
     * The back action used when getTopLeftListener returns null.
     */
    class Default implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    private void initCheckPermissions() {
        permissions = new Permissions(this);
        // A single callback forwards every granted or denied result to the subclass hooks.
        permissions.addCallbackPermission(new CallbackPermission() {
            @Override
            public void onPermissionGranted(int requestCode) {
                // For the location request the shared location updates start before the subclass hook runs.
                if (requestCode == Permissions.REQUEST_CODE_LOCATION) {
                    LocationSingleton.getInstance().startLocationUpdates();
                }
                BaseActivity.this.permissionGranted(requestCode);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                BaseActivity.this.permissionDenied(requestCode);
            }
        });

    }


}
