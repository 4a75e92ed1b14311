/*
 * Wraps BasePermissions.Builder with ready-made permission sets for camera, phone, location, phone
 * state and storage, each under its own request code. Every check method builds a new Builder,
 * stores it in checkPermissions and returns whether everything is already granted. The Activity
 * must forward its permission results to onRequestPermissionsResult, which passes them to the most
 * recently built Builder. For this reason addCallbackPermission has to be called before a check
 * method, because the callback is copied into the Builder when it is built. checkPermissionsCamera
 * and checkGPS work on their own without a Builder.
 */
package com.welvazo.baseilertu.oic.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvazo.baseilertu.R;

public class Permissions {
    /**
     * Each code is used for both the system request and the settings-page return of its check
     * method.
     */
    public static final int REQUEST_CODE_CALL_PHONE = 11;
    public static final int REQUEST_CODE_CAMERA = 22;
    public static final int REQUEST_CODE_APP_PERMISSIONS = 33;
    public static final int REQUEST_CODE_WRITE_EXTERNAL = 44;
    public static final int REQUEST_CODE_LOCATION = 45;
    public static final int REQUEST_CODE_PHONE_STATE = 46;

    /**
     * Used only by checkPermissionsCamera, which bypasses the Builder; the stored Builder does not
     * accept this code, so its result reaches no callback here.
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 1001;
    public static final int REQUEST_CODE_NOTI_PERMISSION = 1002;
    /**
     * Holds only the last Builder created, so the result of an earlier check that is still pending
     * is filtered by the newer Builder's codes.
     */
    private BasePermissions checkPermissions;
    private CallbackPermission callbackPermission;
    private Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public void addCallbackPermission(CallbackPermission callbackPermission) {
        this.callbackPermission = callbackPermission;
    }

    /**
     * Asks for camera and storage read together; the callback fires as granted only when both are
     * granted.
     */
    public boolean checkPermissionsCameraOld() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addRequestCodePermission(REQUEST_CODE_CAMERA)
                .addRequestCodeActivityForResult(REQUEST_CODE_CAMERA)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    /**
     * Returns false right after asking, so the caller must watch for code 1001 in its own result
     * handling.
     */
    public boolean checkPermissionsCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // ขอสิทธิ์เข้าถึงกล้อง
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA_PERMISSION);
            return false;
        }
        return true;
    }

    public boolean checkPermissionsCallphone() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addRequestCodePermission(REQUEST_CODE_CALL_PHONE)
                .addRequestCodeActivityForResult(REQUEST_CODE_CALL_PHONE)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    public boolean checkPermissionsLocation() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addRequestCodePermission(REQUEST_CODE_LOCATION)
                .addRequestCodeActivityForResult(REQUEST_CODE_LOCATION)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    /**
     * No permission code is set, so the system request uses 999 and the result is matched through
     * that default.
     */
    public boolean checkPermissionsPhoneState() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .addRequestCodeActivityForResult(REQUEST_CODE_PHONE_STATE)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    /**
     * Requests phone calling and fine location together under one code.
     */
    public boolean checkPermissionsApp() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addRequestCodePermission(REQUEST_CODE_APP_PERMISSIONS)
                .addRequestCodeActivityForResult(REQUEST_CODE_APP_PERMISSIONS)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    public boolean checkPermissionWriteExternal() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addRequestCodePermission(REQUEST_CODE_WRITE_EXTERNAL)
                .addRequestCodeActivityForResult(REQUEST_CODE_WRITE_EXTERNAL)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before any check method has run are ignored.
        if (checkPermissions != null) {
            checkPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true right away when the GPS provider is on. Otherwise it shows a dialog and returns
     * false, so the caller must check again after returning from settings.
     */
    public static boolean checkGPS(final Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        // The dialog cannot be cancelled and has only one button, so the user can leave it only by
        // going to location settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.msg_permission_gps))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.bt_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The cast requires an Activity context, and the return from location
                        // settings comes back with code 101.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ((Activity) context).startActivityForResult(intent, 101);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        return false;
    }

}
