/*
 * Static helpers for an Android app: they build request envelopes from stored preferences and the
 * device id, POST them over HTTP, store user profiles received as XML, show dialogs and launch
 * intents, and look up localized texts from JSON held in the local database. The request builders
 * read credentials, language and country from SharedPreferences and call getDeviceId, which
 * computes an id once and caches it in its own preferences file. sendRequest returns the response
 * body, "timeout" or "error", so callers must check for those values. saveInformation writes the
 * profile to DataManager and to preferences, then either saves the given bitmap or starts a
 * background download into the same path and cache key. Dialog button labels come from Common,
 * which reads the language row from the database.
 */
package com.welvazo.baseilertu.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.entity.LanguageHelper;
import com.welvazo.baseilertu.entity.User;
import com.welvazo.baseilertu.oic.graph.GraphDialog;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Utils {

    /**
     * Fills Constants.MSG by position with a fixed app tag, the request type, the device id, the
     * stored user name and password (empty when absent), the default language, the country
     * (default "TH"), the last update date and the body. The argument order must match the
     * format's placeholders.
     */
    public static String generateRequest(String requestType, Context con, SharedPreferences prefs, String lastUpdateDate, String body) {
        return String.format(Constants.MSG, "shoplomo", requestType, getDeviceId(con), prefs.getString("pref_user_name", ""), prefs.getString("pref_password", ""),
                LanguageHelper.getInstance(con).getDefaultLanguage(), prefs.getString("pref_country", "TH"), lastUpdateDate, body);
    }

    /**
     * Passes the same values as generateRequest but in OLD_MSG's order, with no last-update date
     * and with an empty string placed before the app tag near the end.
     */
    public static String generateOldRequest(String requestType, Context con, SharedPreferences prefs, String body) {
        return String.format(Constants.OLD_MSG, requestType, getDeviceId(con), prefs.getString("pref_user_name", ""), prefs.getString("pref_password", ""),
                LanguageHelper.getInstance(con).getDefaultLanguage(), prefs.getString("pref_country", "TH"), "", "shoplomo", body);
    }

    /**
     * Differs from generateOldRequest only in taking the user name from pref_user_name_face, which
     * saveInformation fills for non-login users.
     */
    public static String generateFacebookRequest(String requestType, Context con, SharedPreferences prefs, String body) {
        return String.format(Constants.OLD_MSG, requestType, getDeviceId(con), prefs.getString("pref_user_name_face", ""), prefs.getString("pref_password", ""),
                LanguageHelper.getInstance(con).getDefaultLanguage(), prefs.getString("pref_country", "TH"), "", "shoplomo", body);
    }

    /**
     * Resolves a content Uri to the file path in the media DATA column. Returns null when the
     * query gives no cursor or no rows, and closes any cursor it gets.
     */
    public static String getPathFromURI(Context context, Uri photoUri) {
        String result = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(photoUri, projection, null, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks the DATA column, so such a
                // Uri fails here instead of returning null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Shows a non-cancelable dialog with a single button that only cancels it. The button label is
     * looked up through Common with key btn_ok, which reads the database on every call.
     */
    public static void alert(Context c, String message, final AlertDialog alertDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton (Common(c,"btn_ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows only the text of the first errorDesc element. A document with none shows nothing.
     */
    public static void alertError(Context c, Document doc, final AlertDialog alertDialog) {
        NodeList errors = doc.getElementsByTagName("errorDesc");
        if (errors.getLength() > 0) {
            alert(c, errors.item(0).getTextContent(), alertDialog);
        }
    }

    /**
     * Shows a non-cancelable dialog with two buttons. The listeners passed in decide what each
     * button does, and a null listener just closes the dialog.
     */
    public static void alert2Button(Context c, CharSequence message, CharSequence nButton, CharSequence pButton
            , DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive
            , final AlertDialog alertDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage(String.valueOf(message));
        builder.setCancelable(false);
        builder.setNegativeButton(nButton, negative);
        builder.setPositiveButton(pButton, positive);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * ACTION_CALL dials directly, so it needs the CALL_PHONE permission. Without it, startActivity
     * throws a SecurityException, which is not caught here.
     */
    public static void makeCall(Context context, String tel) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+tel));
        context.startActivity(callIntent);
    }

    /**
     * Opens a chooser for apps that handle message/rfc822, prefilled with the recipient and the
     * tell-a-friend subject and text. Shows a toast if no such app exists.
     */
    public static void sendEmail(Context context, String email_to)
    {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{email_to});
        email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.tell_a_friend_subject));
        email.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.tell_a_friend_message));

        try {
            context.startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the market: scheme first. If no store app handles it, opens the web page for the same
     * package id instead.
     */
    public static void intentToPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        Intent goToMarket = null;
        try {
            goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+packageName));
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
            activity.startActivity(goToMarket);
        }
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true for the first that
     * reports connected. Any exception, for example a missing service, yields false.
     */
    public static boolean checkConnection(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected()) {
                return true;
            } else {
                NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mMobile != null && mMobile.isConnected()) {
                    return true;
                } else {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnected();

                    if (isConnected) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * POSTs the XML as text/xml with 15 s connect and read timeouts and returns the response lines
     * joined together. Returns "timeout" on a socket timeout and "error" on any other failure,
     * including a non-2xx status, because getInputStream throws in that case.
     */
    public static String sendRequest(String soapURL, String xmlFormattedData) {
        String result = "error";
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(soapURL);
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // Content-Length must be the byte count, not the character count. For example, ten
            // characters that include one Thai letter encode to 12 UTF-8 bytes.
            byte[] b = xmlFormattedData.getBytes();
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(b.length));
            httpURLConnection.setRequestProperty("Content-Type",
                    "text/xml; charset=utf-8");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setReadTimeout(15000 /* milliseconds */);
            httpURLConnection.setConnectTimeout(15000 /* milliseconds */);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            // The body must be written and the stream closed before getInputStream is called,
            // since that call reads the response.
            OutputStream printout = httpURLConnection.getOutputStream();
            printout.write(b);
            printout.close();

            InputStreamReader isr = new InputStreamReader(httpURLConnection.getInputStream());
            BufferedReader rd = new BufferedReader(isr);
            String line;
            String response = "";
            // readLine strips line terminators, so a two-line reply "<a>\n</a>" comes back as
            // "<a></a>".
            while ((line = rd.readLine()) != null) {
                response += line;
            }
            rd.close();
            isr.close();

            result = response;
        } catch (SocketTimeoutException st) {
            Log.w("SocketTimeoutExceptionndRequest", "Error in postRequest(): นาน" + st);
            result = "timeout";
        } catch (IOException e) {
            Log.w("SocketTimeoutExceptionndRequest", "Error in postRequest(): " + e.getMessage());
        } catch (Exception ex) {
        } finally {
            // Disconnecting in finally releases the connection on success and after every caught
            // failure.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Reads id, username, given, family, password, phone and sourceImageUrl from the element. A
     * missing child makes item(0) null and throws NullPointerException, and a non-numeric id
     * throws NumberFormatException; both happen before anything is saved.
     */
    public static void saveInformation(Element el, SharedPreferences prefs, Context con, DataManager dm, boolean from_register, Bitmap bitmap, boolean isLoginUser) {
        SharedPreferences.Editor editor = prefs.edit();

        // On registration, wipes the local database through DbHandler, but only when the
        // policeiludb file already exists.
        if (from_register) {
            if (con.getDatabasePath("policeiludb").exists()) {
                DbHandler dbHandler = DbHandler.getInstance(con);
                dbHandler.clearData();
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        String imagePath = getInternalPath(con, "user_images");
        long id = Long.parseLong(el.getAttribute("id"));
        String username = el.getElementsByTagName("username").item(0).getTextContent();
        String given = el.getElementsByTagName("given").item(0).getTextContent();
        String family = el.getElementsByTagName("family").item(0).getTextContent();
        String password = el.getElementsByTagName("password").item(0).getTextContent();
        String phone = el.getElementsByTagName("phone").item(0).getTextContent();
        String sourceImageUrl = el.getElementsByTagName("sourceImageUrl").item(0).getTextContent();

        // The file name is the id plus the extension MimeTypeMap derives from the URL. For
        // example, id 42 and ".../a.png" give "<dir>/42.png", while a URL without an extension
        // gives "<dir>/42.".
        imagePath += "/" + id + "." + MimeTypeMap.getFileExtensionFromUrl(sourceImageUrl);
        dm.saveUser(new User(id, username, given, family, phone, User.UserType.Me, true, sourceImageUrl, imagePath));

        editor.putLong("pref_user_id", id);
        // isLoginUser decides which key holds the user name. A login user sets pref_user_name and
        // clears pref_user_name_face; otherwise only pref_user_name_face is set, which
        // generateFacebookRequest reads.
        if (isLoginUser) {
            editor.putString("pref_user_name", username);
            editor.putString("pref_user_name_face", "");
        } else {
            editor.putString("pref_user_name_face", username);
        }
        editor.putString("pref_password", password);
        editor.putString("pref_user_tel_no", phone);
        editor.putString("pref_user_image", sourceImageUrl);
        editor.putString("pref_first_name", given);
        editor.putString("pref_last_name", family);
        // Given and family names are joined with two spaces.
        editor.putString("pref_user_fullname", String.format("%s  %s", given, family));
        editor.putString("pref_user_type", con.getString(R.string.registered));

        // apply writes to disk asynchronously, but the in-memory preferences show the new values
        // at once.
        editor.apply();

        // Evicts the old avatar first so the key u_<id> never serves a stale image. Then either
        // scales the given bitmap to 128x128 and saves it, or downloads sourceImageUrl in a task
        // that writes to the same path and cache key.
        CacheUtils.removeBitmapFromMemCache("u_"+id);
        if (bitmap != null) {
            Bitmap scaledBitmap = ImageUtils.saveBitmap(bitmap, 128, 128, imagePath);
            CacheUtils.addBitmapToMemoryCache("u_"+id, scaledBitmap);
        } else {
            LoadImageTask task = new LoadImageTask();
            task.setPath(imagePath, 128, 128);
            task.setCacheKey("u_"+id);
            task.execute(sourceImageUrl);
        }
    }

    /**
     * Reads only fullname and phone and stores a user with id 0 and empty name and image fields.
     * Writes fixed guest credentials and the guest user type, and leaves pref_user_id,
     * pref_user_name_face and the memory cache untouched.
     */
    public static void saveGuestInformation(Element el, SharedPreferences prefs, Context con, DataManager dm, boolean from_register, Bitmap bitmap) {
        SharedPreferences.Editor editor = prefs.edit();

        if (from_register) {
            if (con.getDatabasePath("policeiludb").exists()) {
                DbHandler dbHandler = DbHandler.getInstance(con);
                dbHandler.clearData();
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }


            String fullname = el.getElementsByTagName("fullname").item(0).getTextContent();
            String phone = el.getElementsByTagName("phone").item(0).getTextContent();
            dm.saveUser(new User(0, "", fullname, "", phone, User.UserType.Me, true, "", ""));

            editor.putString("pref_user_name", "guest@mail.example");
            editor.putString("pref_password", "GUEST_PASSWORD_PLACEHOLDER");
            editor.putString("pref_user_tel_no", phone);
            editor.putString("pref_user_image", "");
            editor.putString("pref_user_type", con.getString(R.string.guest));
            editor.putString("pref_user_fullname", fullname);

            editor.apply();

    }

    /**
     * Returns the absolute path of an app-private directory, which getDir creates if needed.
     * Returns null if any exception occurs.
     */
    public static String getInternalPath(Context con, String dir) {
        String path = null;
        try {
            ContextWrapper c = new ContextWrapper(con.getApplicationContext());
            File directory = c.getDir(dir, Context.MODE_PRIVATE);
            path = directory.getAbsolutePath();
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Joins first and last name with a space only when both are non-empty. Otherwise concatenates
     * them, giving whichever exists, or "" when both are empty.
     */
    public static String getUserName(User user)
    {
        if (!user.getLastName().isEmpty() && !user.getFirstName().isEmpty())
            return user.getFirstName() + " " + user.getLastName();
        else
            return user.getLastName() + user.getFirstName();
    }

    /**
     * Shows the count on the badge, capped as "99+" above 99: 150 shows "99+" and 7 shows "7".
     * Zero or a negative count hides the badge with GONE.
     */
    public static void setNewNotification(TextView txtCounter, int countNow)
    {
        if (countNow > 0)
        {
            String countText = "";
            if (countNow > 99)
                countText = "99+";
            else
                countText = String.valueOf(countNow);

            txtCounter.setText(countText);
            txtCounter.setVisibility(View.VISIBLE);
        } else {
            txtCounter.setVisibility(View.GONE);
        }
    }

    /**
     * From Android 10 (Q) on, returns ANDROID_ID. Below that, it returns "" when READ_PHONE_STATE
     * is not granted on 6.0+. If the telephony device id exists, it returns the IMEI on 8.0+ or
     * getDeviceId on earlier versions; otherwise it returns ANDROID_ID.
     */
    public static String getIMEIDeviceId(Context context) {

        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }
            if (mTelephony.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                } else {
                    deviceId = mTelephony.getDeviceId();
                }
            } else {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    /**
     * Computes the id once and caches it in the pref_ilu preferences, so later calls return the
     * stored string even if the inputs change.
     */
    public static String getDeviceId(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(
                "pref_ilu", Context.MODE_PRIVATE);

        String id = prefs.getString("pref_device_id", null);

        if (id == null) {
            // Derive a stable id from the Android ID and the device id
            String deviceId = "";
            deviceId = deviceId + getIMEIDeviceId(context);

            String android_id = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The UUID's high 64 bits are the sign-extended ANDROID_ID hash. Its low 64 bits are
            // the device id hash shifted into the upper half, which leaves the bottom 32 bits
            // zero. Equal inputs always give the same UUID.
            id = new UUID(android_id.hashCode(), (long) deviceId
                    .hashCode() << 32).toString();

            // Write the value out to the prefs file
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pref_device_id", id);
            editor.apply();

        }

        return id;
    }

    /**
     * Returns s unchanged unless it is null, blank, or the word "null" in any letter case, all of
     * which map to "".
     */
    public static String stringNotNull(String s) {
        String result = "";
        if (s != null && !s.trim().isEmpty()) {
            if (!s.toLowerCase().equals("null")) {
                result = s;
            }
        }
        return result;
    }

    /**
     * Returns true at once when the GPS provider is enabled. Otherwise it shows a dialog whose
     * positive button opens location settings, and returns false without waiting for the user. The
     * positive action casts con to Activity, so con must be one.
     */
    public static boolean checkGPS(final Context con) {
        LocationManager manager = (LocationManager) con.getSystemService( Context.LOCATION_SERVICE );

        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(R.string.open_gps)
                .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        ((Activity) con).startActivity(myIntent);
                    }
                })
                .setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        return false;
    }


    /* ดึงข้อมูลภาษา */
    ///////////ดึง alert
    public static String Alertmsg(Context context,String key){
        // Reads the alert_msg JSON from the language row at index 0 and returns the value for key.
        // Returns "" and prints the stack trace when the JSON cannot be parsed or the key is
        // absent.
        String text="";
        String s_alert_msg = new DbHandler(context).getLanguage(0).getAlert_msg();
        try{
            JSONObject j_alert_msg = new JSONObject(s_alert_msg);
            text = j_alert_msg.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
    ///////////ดึงถ่ายรูป
    public static String photoMsg(Context context,String key){
        // Does the same lookup as Alertmsg, but on the photo JSON.
        String text="";
        String s_photo_msg = new DbHandler(context).getLanguage(0).getPhoto();
        try{
            JSONObject j_photo_msg = new JSONObject(s_photo_msg);
            text = j_photo_msg.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
    /////////ดึงกลาง
    public static String Common(Context context,String key){
        // Does the same lookup on the common JSON. alert uses it for the OK label, so each such
        // dialog creates a new DbHandler.
        String text="";
        String s_common_msg = new DbHandler(context).getLanguage(0).getCommon();
        try{
            JSONObject j_common_msg = new JSONObject(s_common_msg);
            text = j_common_msg.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * True only for a non-null, non-empty string. Unlike stringNotNull, whitespace and the text
     * "null" count as present.
     */
    public static boolean isNotNull(String text) {
        return text != null && !text.isEmpty() ;
    }

    /**
     * Parses the JSON into a GraphDialog with Gson. A null or empty string returns null, and
     * malformed JSON throws JsonSyntaxException.
     */
    public static GraphDialog convertSringToJson(String json){

        Gson gson=new Gson();
       return gson.fromJson(json,GraphDialog.class);
    }

}
