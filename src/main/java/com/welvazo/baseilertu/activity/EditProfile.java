/*
 * Lets the user view and change their profile. onCreate sets up localized views and requests the
 * current profile, and onRequestCompleted fills the fields from the returned XML. A photo moves
 * from changeImage to onActivityResult (capture or pick, then crop), passes through the shared
 * tempFile and ends up in profilePicture; the gender buttons and the date picker write into gender
 * and mYear/mMonth/mDay. updateProfile validates the inputs, builds a user XML fragment from the
 * fields, profilePicture and foreigner, and posts it, and the same onRequestCompleted tells the
 * two replies apart by currentTask. A successful update saves the returned user and closes the
 * screen once the user confirms.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Language;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Acts as its own AsyncListener, so every RequestTask started here reports back to
 * onRequestCompleted.
 */
public class EditProfile extends BaseActivity implements AsyncListener {

    EditText txtBirthday;
    EditText firstName;
    EditText lastName;
    EditText mobileNo;
    ImageView imgProfile;
    /**
     * Holds the server's gender text after a profile load, or "Male", "Female" or "Not Specified"
     * once a button is tapped; updateProfile sends it as is.
     */
    String gender;

    /**
     * currentTask is compared against these two values; the field's default of 0 already equals
     * GET_PROFILE.
     */
    private final static int GET_PROFILE = 0;
    private final static int UPDATE_PROFILE = 1;

    /**
     * getProfile never assigns this, so until updateProfile sets UPDATE_PROFILE the default 0
     * makes every reply parse as a profile load.
     */
    int currentTask;
    Button male;
    Button female;
    Button not;
    LinearLayout select_yes;
    ImageView radio_yes;
    LinearLayout select_no;
    ImageView radio_no;
    TextView tv_learnmore;
    AlertDialog mAlertDialog;
    RadioButton rdYes;
    RadioButton rdNo;
    DbHandler db;
    String msg;
    Spinner spinnerGender;
    ArrayAdapter<CharSequence> spinnerAdapter;

    /**
     * Stays null until a crop finishes; while it is null, updateProfile sends an empty image with
     * postType 2 instead of a new picture.
     */
    Bitmap profilePicture = null;
    /**
     * Filled from the loaded profile; only the exact strings "true" and "false" are sent back in
     * an update.
     */
    String foreigner = null;
    /**
     * Date picker state; mMonth is 0-based like Calendar.MONTH, so January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked date and rewrites the birthday field from it.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Shared by changeImage and every onActivityResult case: a picked image is copied into it,
     * cropping reads it, and the crop case deletes it.
     */
    private File tempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        imgProfile = findViewById(R.id.profile_imageViewPhoto);
        // Rounded camera icon, shown until a loaded or cropped photo replaces it.
        Bitmap mIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_camera);
        imgProfile.setImageDrawable(ImageUtils.getRoundedBitmap(this, mIcon));

        txtBirthday = findViewById(R.id.profile_txtBirthday);

        // The picker opens on today's date until the user picks one.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        txtBirthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // performClick runs the view's click handling, which this touch listener would
                // otherwise bypass; returning false lets the EditText process the touch as well.
                v.performClick();
                // onCreateDialog ignores the id and builds the date picker for any id.
                showDialog(DATE_DIALOG_ID);
                return false;
            }
        });

        // Starts the asynchronous load; the fields fill in later, in onRequestCompleted.
        getProfile();
    }

    /**
     * Opens MainTab on top of this screen without finishing it.
     */
    public void signUp(View v) {
        Intent intent = new Intent(this, MainTab.class);
        startActivity(intent);
    }

    public void changeImage(View view) {
        // Without camera permission a tap does nothing here.
        if(permissions.checkPermissionsCamera()) {
            tempFile = ImageUtils.getTempFile(this);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.welvazo.policeilu.fileprovider", tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            // The chosen camera or gallery action comes back through onActivityResult as
            // TAKE_PICTURE or SELECT_PICTURE.
            ImageUtils.showImageOptions(this, mAlertDialog, uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick can arrive with null data, and SELECT_PICTURE reads data.getData(), so
        // cancellation is handled before the switch.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case ImageUtils.TAKE_PICTURE:
                // Crops tempFile, the file whose Uri changeImage passed to the image options.
                ImageUtils.cropImage(this, tempFile);
                break;

            // Here the image arrives as a content Uri. It is copied into tempFile first so
            // cropping works on the same local file as for TAKE_PICTURE.
            case ImageUtils.SELECT_PICTURE:
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    if (inputStream != null) {
                        // Overwrites tempFile; a null stream skips both the copy and the crop.
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        ImageUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();

                        ImageUtils.cropImage(this, tempFile);
                    }

                } catch (Exception e) {
                    // A failure while opening or copying leaves the shown photo and profilePicture
                    // unchanged.
                    e.printStackTrace();
                }

                break;

            case ImageUtils.CROP_IMAGE:
                // Reads the crop result back from tempFile.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                imgProfile.setImageDrawable(ImageUtils.getRoundedBitmap(this, bitmap));
                // The rounded full-size bitmap is only displayed; the resized copy of at most 600
                // by 600 is what updateProfile uploads.
                profilePicture = ImageUtils.resizeImage(bitmap, 600, 600); //resize image before saving
                // Both bitmaps are in memory by now, so the file is no longer needed.
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                break;
        }
    }

    /**
     * Sends the user-get request with an empty body; the reply is handled as GET_PROFILE only
     * while currentTask still holds its default.
     */
    public void getProfile() {
        String requestXML = Utils.generateOldRequest("ilertu.user-get",
                this, preferences, "");

        RequestTask requestTask = new RequestTask(this, this);
        requestTask.execute(Constants.URL_GET_PROFILE, requestXML);
    }

    public void updateProfile(View v) {
        // On the first bad field validate shows its own alert and returns false, so nothing is
        // sent.
        if (validate()) {
            String requestUserParams = "";

            // A missing pref_user_id puts 0 into the id attribute.
            requestUserParams += "\t<user id=\""
                    + preferences.getLong("pref_user_id", 0l) + "\">";
            requestUserParams += "\t\t<idCard></idCard>";
            requestUserParams += "\t\t<name>";
            // Free text is htmlEncoded so characters such as & or < cannot break the XML; for
            // example, "A&B" is sent as A&amp;B.
            requestUserParams += "\t\t\t<given>"
                    + TextUtils.htmlEncode(((EditText) findViewById(R.id.profile_txtFirstName))
                    .getText().toString()) + "</given>";
            requestUserParams += "\t\t\t<family>"
                    + TextUtils.htmlEncode(((EditText) findViewById(R.id.profile_txtLastName))
                    .getText().toString()) + "</family>";
            requestUserParams += "\t\t</name>";
            // gender goes in without encoding; it holds a button value or whatever the last
            // profile load returned.
            requestUserParams += "\t\t<gender>" + gender + "</gender>";
            requestUserParams += "\t\t<phone>"
                    + TextUtils.htmlEncode(((EditText) findViewById(R.id.profile_txtMobileNo))
                    .getText().toString()) + "</phone>";
            // The birthday is sent as the text the field holds, for example 07/01/1990 after a
            // pick.
            requestUserParams += "\t\t<birthday>" + TextUtils.htmlEncode(txtBirthday.getText().toString())
                    + "</birthday>";

            if (profilePicture != null) {
                String encodedImage = "";

                try {
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT
                    // also breaks the output into lines of 76 characters.
                    profilePicture.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    byte[] ba = bao.toByteArray();
                    encodedImage = Base64.encodeToString(ba, Base64.DEFAULT);
                } catch (Exception e) {
                    // If encoding fails, encodedImage stays empty but postType 1 is still sent.
                    e.printStackTrace();
                }

                requestUserParams += "\t\t<image>";
                requestUserParams += "\t\t\t<imageSource>" + encodedImage
                        + "</imageSource>";
                requestUserParams += "\t\t\t<postType>1</postType>";
                requestUserParams += "\t\t</image>";
            } else {
                // No new picture was chosen, so an empty source goes out with postType 2.
                requestUserParams += "\t\t<image>";
                requestUserParams += "\t\t\t<imageSource></imageSource>";

                requestUserParams += "\t\t\t<postType>2</postType>";
                requestUserParams += "\t\t</image>";
            }

            // Any value other than exactly "true" or "false", null included, leaves the foreigner
            // element out.
            if (foreigner != null) {
                if (foreigner.equals("true")) {
                    requestUserParams += "\t\t<foreigner>true</foreigner>";
                } else if (foreigner.equals("false")) {
                    requestUserParams += "\t\t<foreigner>false</foreigner>";
                }
            }

            requestUserParams += "\t</user>";

            String requestXML = Utils.generateOldRequest(
                    "ilertu.user-update", this, preferences,
                    requestUserParams);

            RequestTask requestTask = new RequestTask(this, this, "");
            requestTask.setShowProgressDialog(true);
            requestTask.setProgressDialogMessage(Utils.Alertmsg(this,
                    "msg_update_profile_waiting"));
            // Set just before execute so onRequestCompleted parses the reply as an update.
            currentTask = UPDATE_PROFILE;
            requestTask.execute(Constants.URL_UPDATE_PROFILE, requestXML);
        }
    }

    @Override
    public void onRequestCompleted(String result) {
        // A null result ends handling silently, with no alert.
        if (result == null)
            return;

        if (currentTask == GET_PROFILE || currentTask == UPDATE_PROFILE) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(new StringReader(result)));
                // An error element anywhere in the reply takes precedence over user data and is
                // shown as an alert.
                if (doc.getElementsByTagName("error").getLength() > 0) {
                    Utils.alertError(this, doc, mAlertDialog);
                } else {
                    NodeList nodelist = doc.getElementsByTagName("user");

                    // Only the first user element is read; a reply with none changes nothing.
                    if (nodelist.getLength() > 0) {

                        if (currentTask == GET_PROFILE) {
                            Element user = (Element) nodelist.item(0);

                            String birthday = "";
                            // Birthday and image each sit in their own try block, so a missing
                            // element leaves the birthday empty or the photo unchanged without
                            // stopping the rest.
                            try {
                                birthday = user.getElementsByTagName("birthday").item(0).getTextContent();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            txtBirthday.setText(birthday);

                            try {
                                String imagePath = user.getElementsByTagName("sourceImageUrl").item(0)
                                        .getTextContent();
                                ImageUtils.displayImage(this, imgProfile, imagePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ((TextView) findViewById(R.id.profile_txtEmail))
                                    .setHint(user.getElementsByTagName("email").item(0).getTextContent());
                            ((EditText) findViewById(R.id.profile_txtFirstName))
                                    .setText(user.getElementsByTagName("given").item(0).getTextContent());
                            ((EditText) findViewById(R.id.profile_txtLastName))
                                    .setText(user.getElementsByTagName("family").item(0).getTextContent());

                            ((EditText) findViewById(R.id.profile_txtMobileNo))
                                    .setText(user.getElementsByTagName("phone").item(0).getTextContent());

                            // For these fields and for email, names and phone above, a missing
                            // element throws into the outer catch and leaves every later field as
                            // it was; email only sets a hint, which updateProfile never reads.
                            gender = user.getElementsByTagName("gender").item(0).getTextContent();

                            // Only restyles the buttons; gender was already assigned on the line
                            // above.
                            selectGender(gender);

                            foreigner = user.getElementsByTagName("foreigner").item(0).getTextContent();

                            // Only the matching radio image gets the active drawable; the other
                            // keeps its current background.
                            if (foreigner != null) {
                                if (foreigner.equals("true")) {
                                    radio_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_register_radio_active));
                                } else if (foreigner.equals("false")) {
                                    radio_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_register_radio_active));

                                }
                            }

                        } else {
                            // Stores the returned user locally, passing the resized profilePicture
                            // along.
                            Utils.saveInformation((Element) nodelist.item(0),
                                    preferences, this, dataManager, false, profilePicture, true);

                            String alertMessage = Utils.Alertmsg(this, "msg_update_profile_success");

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The dialog can't be cancelled, so the only way out is OK, which
                            // closes the screen.
                            builder.setMessage(alertMessage)
                                    .setCancelable(false)
                                    .setPositiveButton(Utils.Common(this,"btn_ok"),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog, int id) {
                                                    finish();
                                                }
                                            });

                            // Kept in mAlertDialog so that onPause can dismiss it.
                            mAlertDialog = builder.create();
                            mAlertDialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.act_editprofile;
    }

    /**
     * Applies a gender value from the server with the same styling as the button listeners. "Male"
     * selects male; any other non-empty value except "Not Specified" (such as "Female") selects
     * female; null, empty or "Not Specified" selects the third button. The selected button gets
     * the text_unactive colour and a _select border.
     */
    private void selectGender(String gender) {
        if (gender != null && !gender.equals("") && !gender.equals("Not Specified")) {

            if (gender.equals("Male")) {
                male.setTextColor(getResources().getColor(R.color.text_unactive));
                female.setTextColor(getResources().getColor(R.color.text_active));
                not.setTextColor(getResources().getColor(R.color.text_active));

                male.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.border_left_select));
                female.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_center));
                not.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_right));
            } else {
                male.setTextColor(getResources().getColor(R.color.text_active));
                female.setTextColor(getResources().getColor(R.color.text_unactive));
                not.setTextColor(getResources().getColor(R.color.text_active));

                male.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_left));
                female.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_center_select));
                not.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_right));
            }

        } else {
            male.setTextColor(getResources().getColor(R.color.text_active));
            female.setTextColor(getResources().getColor(R.color.text_active));
            not.setTextColor(getResources().getColor(R.color.text_unactive));

            male.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.border_left));
            female.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.border_center));
            not.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.border_right_select));
        }

    }

    private void initView() {
        // Every later request reads user data from this preferences file.
        preferences = getSharedPreferences("pref_ilu", MODE_PRIVATE);

        imgProfile = findViewById(R.id.profile_imageViewPhoto);
        txtBirthday = findViewById(R.id.profile_txtBirthday);

        firstName = findViewById(R.id.profile_txtFirstName);
        lastName = findViewById(R.id.profile_txtLastName);

        mobileNo = findViewById(R.id.profile_txtMobileNo);

        Button bt_update = findViewById(R.id.profile_bt_update);
        male = findViewById(R.id.profile_bt_male);
        female = findViewById(R.id.profile_bt_female);
        not = findViewById(R.id.profile_bt_noSpec);
        radio_yes = findViewById(R.id.profile_radio_yes);
        radio_no = findViewById(R.id.profile_radio_no);
        // Listeners are attached only after male, female and not are found, because onClick
        // dereferences them.
        onClick();

        db = new DbHandler(this);
        // Labels come from language row 0, which stores JSON strings for each screen.
        Language lang = db.getLanguage(0);
        String profile = lang.getProfile();
        String signUp = lang.getSignUp();

        // A missing key throws and skips every label set after it; the exception is only logged.
        try {
            JSONObject profileJson = new JSONObject(profile);
            JSONObject signUpJson = new JSONObject(signUp);

            firstName.setHint(profileJson.getString("lb_frist_name"));
            lastName.setHint(profileJson.getString("lb_last_name"));
            mobileNo.setHint(profileJson.getString("lb_mobile_no"));
            txtBirthday.setHint(profileJson.getString("lb_brithdate"));
            bt_update.setText(profileJson.getString("bt_update"));

            male.setText(signUpJson.getString("ph_male"));
            female.setText(signUpJson.getString("ph_female"));
            not.setText(signUpJson.getString("ph_not_specified"));

        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }


    }

    /**
     * Each listener restyles all three buttons so that exactly one looks selected, and sets gender
     * to the value updateProfile sends.
     */
    private void onClick() {
        male.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                male.setTextColor(getResources().getColor(R.color.text_unactive));
                female.setTextColor(getResources().getColor(R.color.text_active));
                not.setTextColor(getResources().getColor(R.color.text_active));

                male.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_left_select));
                female.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_center));
                not.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_right));
                gender = "Male";
            }
        });

        female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                male.setTextColor(getResources().getColor(R.color.text_active));
                female.setTextColor(getResources().getColor(R.color.text_unactive));
                not.setTextColor(getResources().getColor(R.color.text_active));

                male.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_left));
                female.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_center_select));
                not.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_right));
                gender = "Female";

            }
        });

        not.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                male.setTextColor(getResources().getColor(R.color.text_active));
                female.setTextColor(getResources().getColor(R.color.text_active));
                not.setTextColor(getResources().getColor(R.color.text_unactive));

                male.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_left));
                female.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_center));
                not.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.border_right_select));

                gender = "Not Specified";
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Whatever the id, the result is a date picker opened at mYear, mMonth and mDay.
        DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener,
                mYear, mMonth, mDay);
        // Caps the picker at the current time so no future birthday can be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        return dialog;
    }

    private void updateDisplay() {
        // For example, day 7, month 0 and year 1990 give 07/01/1990.
        txtBirthday.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(padZero(mDay)).append("/")
                .append(padZero(mMonth + 1)).append("/").append(mYear));
    }

    public String padZero(int value) {
        // Pads single digits: 5 gives "05" and 12 stays "12"; -5 already has two characters and
        // comes back unchanged.
        if (String.valueOf(value).length() == 1) {
            return "0" + String.valueOf(value);
        }

        return String.valueOf(value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps an open alert from outliving the activity's window.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Passed to showDialog by the birthday touch listener.
     */
    static final int DATE_DIALOG_ID = 0;

    @Override
    protected String getActivityTitle() {
        // Replaces db with a fresh handler each time a title is requested.
        db = new DbHandler(this);
        // Fallback used if the language JSON fails to parse or lacks title_profile.
        String title = getString(R.string.sign_in);
        Language lang = db.getLanguage(0);
        String profile = lang.getProfile();

        try {
            JSONObject profileJson = new JSONObject(profile);
            title = profileJson.getString("title_profile");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }

        return title;
    }

    public boolean validate() {
        // Checks run in order and stop at the first failure, which focuses that field and alerts
        // with its message key; text is not trimmed, so spaces alone pass the empty checks.
        if (firstName.getText().toString().equals("")) {
            firstName.requestFocus();
            msg = "msg_input_firstname_lastname";
            alert(msg);
            return false;
        }
        if (lastName.getText().toString().equals("")) {
            lastName.requestFocus();
            msg = "msg_input_firstname_lastname";
            alert(msg);
            return false;
        }

        if (mobileNo.getText().toString().equals("")) {
            mobileNo.requestFocus();
            msg = "msg_input_mobile";
            alert(msg);
            return false;
        }

        // Counts characters, so "12345" fails while "+1 555 1234" (11 characters) passes.
        if (mobileNo.getText().toString().length() < 10) {
            mobileNo.requestFocus();
            msg = "msg_min_length_mobile";
            alert(msg);
            return false;
        }

        return true;
    }

    public void alert(String msg) {
        // msg is a message key that Utils.Alertmsg resolves to text.
        Utils.alert(this, Utils.Alertmsg(this, msg), mAlertDialog);
    }

}
