/*
 * Offers one method per permission group for activities to call before a protected action. Most of
 * them build a BasePermissions.Builder with fixed request codes and return its requestToAccess
 * result, while the camera and notification checks call the platform directly. The last Builder is
 * kept so the activity can pass its permission result to onRequestPermissionsResult, which
 * forwards it and fires the callback set through addCallbackPermission.
 */
package com.welvazo.baseilertu.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {
    public static final int REQUEST_CODE_APP_PERMISSIONS = 33;
    public static final int REQUEST_CODE_CALL_PHONE = 11;
    public static final int REQUEST_CODE_CAMERA = 22;
    public static final int REQUEST_CODE_WRITE_EXTERNAL = 44;
    public static final int REQUEST_CODE_LOCATION = 45;
    private Activity activity;
    private BasePermissions checkPermissions;
    private CallbackPermission callbackPermission;

    public Permissions(Activity activity) {
        this.activity = activity;

    }

    /**
     * Set this before calling a check method, because each Builder takes the callback when it is
     * built; setting it later does not change a Builder that already exists.
     */
    public void addCallbackPermission(CallbackPermission callbackPermission) {
        this.callbackPermission = callbackPermission;
    }

    public boolean checkPermissionsCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses code 1001, which no Builder accepts, so the forwarded result produces no
            // callback.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1001);
            return false;
        } else {
            return true;
        }

    }

    public boolean checkPermissionsNotification() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Below Android 13 nothing is requested, and the method still returns false when the
            // check fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1002);
            }
            return false;
        } else {
            return true;
        }

    }

    public boolean checkPermissionsCallphone() {
        // Replaces any earlier Builder, so only this latest request's result can reach the
        // callback.
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addShouldShowRequestMessage("")
                .addRequestCodePermission(REQUEST_CODE_CALL_PHONE)
                .addRequestCodeActivityForResult(REQUEST_CODE_CALL_PHONE)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    public boolean checkPermissionsLocation() {
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addShouldShowRequestMessage("")
                .addRequestCodePermission(REQUEST_CODE_LOCATION)
                .addRequestCodeActivityForResult(REQUEST_CODE_LOCATION)
                .addCallback(callbackPermission);
        return checkPermissions.requestToAccess();
    }

    public boolean checkPermissionsApp() {
        // All three permissions go into one request with code 33; the callback reports granted
        // only if every one is granted, and if any needs the settings page, none are requested.
        checkPermissions = new BasePermissions.Builder(activity)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .addShouldShowRequestMessage("กรุณาอนุญาติให้เข้าถึง จัดการโทร และ ตำแหน่ง ของคุณ")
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
        // Does nothing until one of the Builder-based checks has run.
        if (checkPermissions != null) {
            checkPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
