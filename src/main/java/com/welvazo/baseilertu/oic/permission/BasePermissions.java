/*
 * Builds and runs runtime permission requests for an Android Activity and reports the outcome
 * through CallbackPermission. The caller chains add* calls to set permissions, request codes,
 * callback and message, then calls requestToAccess, which sorts each missing permission into one
 * of two lists. Permissions that should be asked for go to the system dialog and are marked in
 * PermissionState first. Permissions already asked for that the system no longer explains trigger
 * a dialog that leads to the app's settings page. The Activity must forward its permission result
 * to onRequestPermissionsResult on the same Builder, which then calls the callback.
 */
package com.welvazo.baseilertu.oic.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvazo.baseilertu.oic.view.CreateDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissions {

    public abstract Builder addPermission(String permission);

    public abstract Builder addCallback(CallbackPermission callbackPermission);

    public abstract Builder addShouldShowRequestMessage(String message);

    public abstract Builder addRequestCodeActivityForResult(int requestCode);

    public abstract Builder addRequestCodePermission(int requestCode);

    public abstract boolean requestToAccess();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Each setter returns this so calls can be chained, and nothing is checked or requested until
     * requestToAccess runs.
     */
    public static final class Builder extends BasePermissions {
        /**
         * Used as the system request code when requestCodePermission is still 0, and always
         * accepted in onRequestPermissionsResult.
         */
        private final int REQUEST_CODE_PERMISSIONS = 999;
        private List<String> listPermission;
        /**
         * Missing permissions that go to the system dialog; rebuilt on each requestToAccess call.
         */
        private List<String> listIsRequestPermissions;
        /**
         * Missing permissions already asked for once that the system no longer explains; these
         * lead to the settings dialog instead.
         */
        private List<String> listShouldShowRequestPermissionRationale;
        /**
         * When null, the settings dialog uses a fixed Thai default message.
         */
        private String shouldShowRequestMessage;
        private Activity activity;
        private CallbackPermission callbackPermission;
        private PermissionState permissionState;

        private int requestCodeActivityForResult;
        /**
         * Stays 0 unless set, which makes the request use REQUEST_CODE_PERMISSIONS.
         */
        private int requestCodePermission;

        public Builder(Activity activity) {
            this.activity = activity;
            this.listPermission = new ArrayList<>();
            this.listIsRequestPermissions = new ArrayList<>();
            this.listShouldShowRequestPermissionRationale = new ArrayList<>();
            // Gives access to the stored "already asked" flag for each permission, kept in default
            // shared preferences.
            this.permissionState = PermissionState.getInstance(activity);
        }

        @Override
        public Builder addCallback(CallbackPermission callbackPermission) {
            this.callbackPermission = callbackPermission;
            return this;
        }

        @Override
        public Builder addPermission(String permission) {
            this.listPermission.add(permission);
            return this;
        }

        @Override
        public Builder addShouldShowRequestMessage(String message) {
            this.shouldShowRequestMessage = message;
            return this;
        }

        @Override
        public Builder addRequestCodeActivityForResult(int requestCode) {
            this.requestCodeActivityForResult = requestCode;
            return this;
        }

        @Override
        public Builder addRequestCodePermission(int requestCode) {
            this.requestCodePermission = requestCode;
            return this;
        }

        @Override
        public boolean requestToAccess() {
            boolean isReady = false;
            // Both lists are cleared so a repeated call sorts only the current missing
            // permissions.
            listIsRequestPermissions.clear();
            listShouldShowRequestPermissionRationale.clear();

            for (int i = 0; i < listPermission.size(); i++) {
                String permission = listPermission.get(i);
                // check permission  >> 0 Granted   [int]     -1 Denied [int]
                if (ContextCompat.checkSelfPermission(activity, listPermission.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not Granted

                    // check is first request ? save state in sharedPreferences.
                    // shouldShowRequestPermissionRationale return
                    // true  = permission denied and requested this permission
                    // false = permission denied and request permission " Don't ask again" or called SDK Android < 23` or previously permission denied
                    boolean deniedBefore = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && permissionState.getState(permission);
                    // Trace: on the first call the stored flag is false, so the permission is
                    // requested and the flag saved. After a plain denial the rationale is true, so
                    // it is requested again. After "Don't ask again" the rationale is false and
                    // the flag true, so it goes to the settings dialog.
                    if (deniedBefore) {
                        // request to access denied
                        listShouldShowRequestPermissionRationale.add(permission);
                    } else {
                        // request to access
                        listIsRequestPermissions.add(permission);
                    }
                }
            }

            // Any permission needing settings takes priority, and in that case no system request
            // is made for the other missing permissions on this call.
            if (listShouldShowRequestPermissionRationale.size() > 0) {
                if (shouldShowRequestMessage == null && listShouldShowRequestPermissionRationale.size() == 1) {
                    String permission = listShouldShowRequestPermissionRationale.get(0);
                    if (!permission.equals(Manifest.permission.CAMERA)) {
                        permission.equals(Manifest.permission.CALL_PHONE);
                    }
                }

                // the dialog's right button opens the app's settings page
                android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // handle request dismiss
                        dialog.dismiss();
                        // request Permission
                        Intent intent = new Intent();
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // The return from settings arrives in the Activity's onActivityResult with
                        // this code, not in onRequestPermissionsResult, so the callback is not
                        // called for this path.
                        activity.startActivityForResult(intent, requestCodeActivityForResult);
                    }
                };
                // The left button gets a null listener and the right button opens settings; the
                // message falls back to the Thai default when none was set.
                new CreateDialog(activity).alert2Button(shouldShowRequestMessage != null ? shouldShowRequestMessage : "กรุณาเปิดสิทธิ์อนุญาติให้เข้าถึง", "ปฏิเสธ", "อนุญาติ", null, listener);

            } else if (listIsRequestPermissions.size() > 0) {
                // The flags are stored as the system dialog is asked for, so on the next call a
                // denial without a rationale is treated as permanent.
                for (String permission : listIsRequestPermissions) {
                    permissionState.saveState(permission);
                }
                // Only the permissions in listIsRequestPermissions are requested, under the
                // configured code or 999 when it is 0.
                ActivityCompat.requestPermissions(activity, getStringArrayListIsRequestPermissions(listIsRequestPermissions), requestCodePermission == 0 ? REQUEST_CODE_PERMISSIONS : requestCodePermission);
            }

            // True only when every listed permission is already granted, including when none were
            // added; otherwise the outcome comes later through the dialog or the system result.
            if (listIsRequestPermissions.size() == 0 && listShouldShowRequestPermissionRationale.size() == 0) {
                // Permission complete
                isReady = true;
            }
            return isReady;
        }

        private String[] getStringArrayListIsRequestPermissions(List<String> list) {
            return list.toArray(new String[list.size()]);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results with other codes are ignored. With no code set only 999 matches, and with
            // code 22 both 22 and 999 match.
            if (requestCode == REQUEST_CODE_PERMISSIONS || requestCode == requestCodePermission) {
                int i = 0;
                // Counts granted results from the start and stops at the first one that is not
                // granted.
                while (i < permissions.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    i++;
                }
                // granted only when every requested permission was granted
                boolean result = i > 0 && i == permissions.length;
                if (result) {
                    // Without a callback the result is dropped silently.
                    if (callbackPermission != null) {
                        callbackPermission.onPermissionGranted(requestCode);
                    }
                } else {
                    if (callbackPermission != null) {
                        callbackPermission.onPermissionDenied(requestCode);
                    }
                }
            }
        }
    }
}
