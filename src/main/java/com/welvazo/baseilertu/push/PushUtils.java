/*
 * Fetches a Firebase messaging token for the device, keeps it in private preferences next to the
 * app version code it was saved under, and posts it to the backend. register() first calls
 * getRegistrationId(), which treats a missing token as absent, and also one saved under a
 * different version code. In that case registerInBackground() creates or reuses the Firebase app
 * named "fcm" and fetches a token asynchronously; on success it stores the token and then sends
 * it. Otherwise the cached token is sent at once. onRequestCompleted only logs the reply.
 */
package com.welvazo.baseilertu.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class PushUtils  implements AsyncListener {

    private final String TAG = "GCM";

    private Context context;
    /**
     * The "pref_ilu" file holds the token and version keys, and it is also handed to
     * Utils.generateRequest when the request is built.
     */
    SharedPreferences prefs;

    public PushUtils(Context context){
        this.context=context;
        prefs = context.getSharedPreferences("pref_ilu",
                Context.MODE_PRIVATE);
    }

    /**
     * Both branches end in a send, but on a fresh fetch the send happens inside the success
     * callback, so register() returns before anything goes out.
     */
    public void register(){

        String regId = getRegistrationId();

        if(regId.isEmpty()){
            registerInBackground();
        }else{
            sendRegistrationIdToBackend(regId);
        }
    }

    private void registerInBackground(){
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setGcmSenderId("YOUR_GCM_SENDER_ID")
                .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
                .setProjectId("YOUR_FIREBASE_PROJECT_ID").build();
        FirebaseApp app = null;
        boolean found = false;
        // reuse the "fcm" app if it was already initialized
        for (FirebaseApp existingApp : FirebaseApp.getApps(context)) {
            if (existingApp.getName().equals("fcm")) {
                found = true;
                app = existingApp;
            }
        }

        // FirebaseApp.initializeApp fails when the name is already taken, which is why the loop
        // above looks for an existing "fcm" app first.
        if (!found) {
            app = FirebaseApp.initializeApp(context, options, "fcm");
        }
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance(app);
        // Only success is handled. After a failure nothing is stored, so the next register() call
        // finds no valid token and asks Firebase again.
        instanceID.getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String  refreshedToken = instanceIdResult.getToken();
            storeRegistrationId(refreshedToken);
            sendRegistrationIdToBackend(refreshedToken);

            Logger.logInfo("PushInstanceIDService", refreshedToken);
        });

    }

    public String getRegistrationId(){

        String registrationId = prefs.getString("pref_registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }

        // A missing version key reads as Integer.MIN_VALUE, which can never equal a real
        // versionCode, so such a token counts as stale.
        int registeredVersion = prefs.getInt("pref_app_version", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.d(TAG, "App version changed.");
            return "";
        }

        return registrationId;
    }

    private void storeRegistrationId(String regId){
        int appVersion = getAppVersion(context);
        Log.d(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_registration_id", regId);
        editor.putInt("pref_app_version", appVersion);
        // apply() writes to disk in the background, but the new values are visible through prefs
        // right away.
        editor.apply();
    }

    private void sendRegistrationIdToBackend(String regId){

        String body = new StringBuilder()
                .append("<registrationId>")
                .append(regId)
                .append("</registrationId>")
                .toString();

        String req = Utils.generateRequest("shoplomo.push-regid", context, prefs, "",
                body);
        RequestTask rt = new RequestTask(context, this);
        rt.setShowProgressDialog(false);
        rt.execute(Constants.URL_ADD_REGISTRATION_ID, req);
    }

    @Override
    public void onRequestCompleted(String results) {
        Log.d(TAG, "Registration id was sent to server!");
    }

    /**
     * Reads the versionCode of this app's own package. The checked lookup exception is rethrown
     * unchecked, so it would propagate out of register().
     */
    private static int getAppVersion(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Uses the default FirebaseMessaging instance, not the "fcm" app built above. The stored token
     * is left in place, so getRegistrationId still returns it afterwards.
     */
    public void unRegis(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("fcm");
        Logger.logInfo("GCM","un subscribed");
    }

}
