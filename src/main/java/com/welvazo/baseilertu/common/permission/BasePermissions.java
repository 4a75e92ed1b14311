/*
 * Wraps Android runtime permission checks in a chainable builder: the caller lists permissions, an
 * optional message, request codes and a callback, then calls requestToAccess. Each ungranted
 * permission goes either into a system request or into a dialog that leads to the app's settings
 * page. The choice uses a stored per-permission flag from PermissionState to tell a first request
 * from one the user already refused. The activity must later pass its permission result to
 * onRequestPermissionsResult on the same Builder, which reports one granted or denied outcome
 * through the callback.
 */
package com.welvazo.baseilertu.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvazo.baseilertu.customview.CreateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter returns the concrete Builder so calls can be chained; Builder below implements the
 * whole API.
 */
public abstract class BasePermissions {
    public abstract Builder addPermission(String permission);

    public abstract Builder addShouldShowRequestMessage(String shouldShowRequestMessage);

    public abstract boolean requestToAccess();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract Builder addRequestCodeActivityForResult(int requestCodeActivityForResult);

    public abstract Builder addRequestCodePermission(int requestCodePermission);

    public abstract Builder addCallback(CallbackPermission callbackPermission);

    public static final class Builder extends BasePermissions {
        /**
         * Fallback request code used when requestCodePermission is left at 0;
         * onRequestPermissionsResult also accepts it.
         */
        private final int REQUEST_CODE_PERMISSIONS = 999;
        private Activity activity;
        /**
         * Rebuilt on each requestToAccess call: permissions to ask the system for, and permissions
         * treated as permanently denied that need the settings page.
         */
        private List<String> listIsRequestPermissions;
        private List<String> listShouldShowRequestPermissionRationale;
        private List<String> listPermission;
        private PermissionState permissionState;
        private String shouldShowRequestMessage;

        private int requestCodeActivityForResult;
        private int requestCodePermission;

        private CallbackPermission callbackPermission;

        public Builder(Activity activity) {
            this.activity = activity;
            listPermission = new ArrayList<>();
            listIsRequestPermissions = new ArrayList<>();
            listShouldShowRequestPermissionRationale = new ArrayList<>();
            // The flags live in the app's shared preferences, so a permission asked for by any
            // earlier Builder still reads as asked.
            permissionState = PermissionState.getInstance(activity);
        }

        @Override
        public Builder addCallback(CallbackPermission callbackPermission) {
            this.callbackPermission = callbackPermission;
            return this;
        }

        @Override
        public Builder addPermission(String permission) {
            listPermission.add(permission);
            return this;
        }

        @Override
        public Builder addShouldShowRequestMessage(String shouldShowRequestMessage) {
            this.shouldShowRequestMessage = shouldShowRequestMessage;
            return this;
        }

        @Override
        public Builder addRequestCodeActivityForResult(int requestCodeActivityForResult) {
            this.requestCodeActivityForResult = requestCodeActivityForResult;
            return this;
        }

        @Override
        public Builder addRequestCodePermission(int requestCodePermission) {
            this.requestCodePermission = requestCodePermission;
            return this;
        }

        /**
         * Returns true only when every listed permission is already granted, which includes an
         * empty list. Otherwise it returns false at once, and the answer arrives later through the
         * callback after a system request, or never reaches this class after the settings dialog.
         */
        public boolean requestToAccess() {
            boolean isAccess = false;
            // Clearing first lets the same Builder be reused without entries left from an earlier
            // call.
            listIsRequestPermissions.clear();
            listShouldShowRequestPermissionRationale.clear();
            for (int i = 0; i < listPermission.size(); i++) {
                String permission = listPermission.get(i);
                if (ContextCompat.checkSelfPermission(activity, listPermission.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    // No rationale plus a saved "asked before" flag is taken as a permanent
                    // denial, so the permission goes to the settings dialog. A first-ever request
                    // also has no rationale, but its flag is still false, so it is requested, and
                    // flagged once the request is made below.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && permissionState.getState(permission)) {
                        listShouldShowRequestPermissionRationale.add(permission);
                    } else {
                        listIsRequestPermissions.add(permission);
                    }
                }
            }
            // When any permission needs the settings page, only the dialog is shown, and nothing
            // in listIsRequestPermissions is requested or flagged in this call.
            if (listShouldShowRequestPermissionRationale.size() > 0) {
                // show dialog
                CreateDialog createDialog = new CreateDialog(activity);
                // Only null selects the built-in text; any value set through
                // addShouldShowRequestMessage is shown as given.
                String message = shouldShowRequestMessage;
                if (message == null) {
                    // With exactly one blocked permission the text depends on whether it is
                    // CAMERA, CALL_PHONE or anything else; with two or more the same fallback text
                    // is used. For example, CALL_PHONE plus ACCESS_FINE_LOCATION both blocked
                    // gives the fallback.
                    message = listShouldShowRequestPermissionRationale.size() == 1 ?
                            listShouldShowRequestPermissionRationale.get(0).equals(Manifest.permission.CAMERA) ? "กรุณาอนุญาติให้เข้าถึง กล้อง รูปภาพ สื่อ และไฟล์บนอุปกรณ์ ของคุณ" : listShouldShowRequestPermissionRationale.get(0).equals(Manifest.permission.CALL_PHONE) ? "กรุณาอนุญาติให้เข้าถึง จัดการโทร ของคุณ" : "กรุณาเปิดสิทธิ์อนุญาติให้เข้าถึง" : "กรุณาเปิดสิทธิ์อนุญาติให้เข้าถึง";
                }
                // The negative button only closes the dialog, so nothing is requested and no
                // callback fires.
                createDialog.alert2Button(message, "ปฏิเสธ", "อนุญาติ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // The settings result goes to the activity's onActivityResult under
                        // requestCodeActivityForResult, not to this class, so requestToAccess has
                        // to run again to learn the new state.
                        activity.startActivityForResult(intent, requestCodeActivityForResult);
                    }
                });

            } else {
                if (listIsRequestPermissions.size() > 0) {
                    // Flags are saved before the request so that a later refusal without rationale
                    // counts as permanent on the next call.
                    for (String permission : listIsRequestPermissions) {
                        permissionState.saveState(permission);
                    }
                    // A code of 0 counts as unset and is replaced by 999.
                    ActivityCompat.requestPermissions(activity, getStringArrayListIsRequestPermissions(listIsRequestPermissions), requestCodePermission == 0 ? REQUEST_CODE_PERMISSIONS : requestCodePermission);
                }
            }
            // A shown dialog and a pending request both leave isAccess false.
            if (listIsRequestPermissions.size() == 0 && listShouldShowRequestPermissionRationale.size() == 0) {
                isAccess = true;
            }
            return isAccess;
        }

        private String[] getStringArrayListIsRequestPermissions(List<String> listIsRequestPermissions) {
            return listIsRequestPermissions.toArray(new String[listIsRequestPermissions.size()]);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            // Results under any other code are ignored. 999 is accepted even when a custom code
            // was set.
            if (requestCode == REQUEST_CODE_PERMISSIONS || requestCode == requestCodePermission) {
                // granted only when every result is granted
                boolean isGrant = false;
                // The loop stops at the first denial, which makes the outcome denied. For example,
                // both [GRANTED, DENIED] and [DENIED, GRANTED] count as denied. Empty arrays
                // report denied. grantResults must be at least as long as permissions.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isGrant = true;
                    } else {
                        isGrant = false;
                        break;
                    }
                }
                // Both branches do nothing when no callback was set; the callback receives the
                // incoming request code.
                if (isGrant) {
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
