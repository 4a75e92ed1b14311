/*
 * Completes sign-up for a user who arrived through Facebook login by reading the profile JSON
 * passed in the "facebook" intent extra, pre-filling the email field and downloading the profile
 * photo on a background thread. When the sign-up button is pressed and the fields validate, it
 * sends an XML user-update request through RequestTask. Both that request and the later account-id
 * request (getAcc) report back to the same onRequestCompleted, which tells the replies apart by
 * their XML tags. The downloaded photo is shared state: it is written on the main thread after the
 * download and read when the request is built and when the user is saved.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.LanguageHelper;
import com.welvazo.baseilertu.push.PushUtils;
import com.facebook.login.widget.ProfilePictureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * As the AsyncListener for every RequestTask it starts, this activity must handle update-profile
 * replies and get-account replies in one callback.
 */
public class SignUpFacebook extends BaseActivity implements AsyncListener {
    ImageView imgProfile;
    EditText email, mobile;
    Button sigup, male, female, not;
    ImageView radio_no, radio_yes;
    SharedPreferences preferences;
    ProfilePictureView profilePictureView;
    AlertDialog mAlertDialog;
    private DbHandler db;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Missing first_name, last_name or gender become empty strings, but a missing "id" throws
     * before the email and picture are read, so neither is filled in.
     */
    String fristname, lastname, gender, birthdate, fbId;
    // keeps track of the current task
    int currentTask;
    private static final int UPDATE_PROFILE = 1;
    /**
     * Written by the download thread and read only inside the runnable it posts to the main
     * thread.
     */
    Bitmap mBitmap;
    private File tempFile;
    JSONObject jsonObject;
    /**
     * Stays null until the download finishes; while null, updateProfile sends postType 2 with no
     * image data.
     */
    Bitmap profilePicture = null;
    Boolean foreigner = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because getFacebookProfilePicture writes into the email field it
        // looks up.
        initView();
        db = new DbHandler(this);
        getFacebookProfilePicture();

        // Any failure here, such as a missing "title_sign_up" key or unparsable language JSON, is
        // only logged and the default title stays.
        String languageString = db.getLanguage(0).getSignUp();
        try {
            final JSONObject json = new JSONObject(languageString);
            String title = json.getString("title_sign_up");
            getActionBar().setTitle(title);

        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        // The camera placeholder is shown first. The downloaded photo replaces it later because
        // that update is posted to this same main thread and runs only after onCreate returns.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camera);
        imgProfile.setImageDrawable(ImageUtils.getRoundedBitmap(this, bitmap));
    }

    private void initView() {
        // This private preferences file supplies the user id, user name, password and country used
        // by both requests.
        preferences = getSharedPreferences("pref_ilu", MODE_PRIVATE);
        imgProfile = findViewById(R.id.signup_imageViewPhoto);
        email = findViewById(R.id.signup_txtEmail);
        mobile = findViewById(R.id.signup_txtMobileNo);
        sigup = findViewById(R.id.signup_btnSignUp);

        db = new DbHandler(this);
        String languageString = db.getLanguage(0).getSignUp();
        try {
            final JSONObject json = new JSONObject(languageString);
            sigup.setText(json.getString("lb_sign_up"));
            email.setHint(json.getString("ph_email"));
            mobile.setHint(json.getString("ph_mobile_no"));

            SpannableString content = new SpannableString(json.getString("lb_learn_more"));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        setClick();
    }

    @Override
    protected String getActivityTitle() {
        // Falls back to the R.string.sign_up text when the language JSON cannot be parsed or lacks
        // "title_sign_up_facebook".
        db = new DbHandler(this);
        String activityTitle = getString(R.string.sign_up);

        String languageString = db.getLanguage(0).getSignUp();
        try {
            final JSONObject json = new JSONObject(languageString);
            activityTitle = json.getString("title_sign_up_facebook");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return activityTitle;
    }


    public void getFacebookProfilePicture() {
        try {
            jsonObject = new JSONObject(getIntent().getStringExtra("facebook"));
            fristname = jsonObject.has("first_name") ? jsonObject.getString("first_name") : "";
            lastname = jsonObject.has("last_name") ? jsonObject.getString("last_name") : "";
            gender = jsonObject.has("gender") ? jsonObject.getString("gender") : "";
            fbId = jsonObject.getString("id");
            if (jsonObject.has("email")) {
                email.setText(jsonObject.getString("email"));
            }
            if (jsonObject.has("picture")) {
                // The download runs off the main thread because Android does not allow network
                // access there. The URL is read from picture.data.url in the Facebook JSON.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                            URL imageUrl = new URL(url);
                            InputStream in = imageUrl.openConnection().getInputStream();
                            mBitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            // The view update and the 600x600 resize happen on the main thread, so
                            // profilePicture is set on the same thread that reads it when the
                            // button is pressed. If the download fails, the exception is printed
                            // and profilePicture stays null.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imgProfile.setImageDrawable(ImageUtils.getRoundedBitmap(SignUpFacebook.this, mBitmap));
                                    profilePicture = ImageUtils.resizeImage(mBitmap, 600, 600);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setClick() {
        sigup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty first name, for example when the Facebook JSON had no first_name,
                // a press does nothing and shows no message.
                if (fristname != null && !fristname.equals("")) {
                    if (validate()) {
                        updateProfile();
                    }
                }
            }
        });
    }


    public void updateProfile() {
        // This fragment has empty credentials. Utils.generateFacebookRequest combines it with the
        // method name and preferences to build the full request.
        String xml = "	<common>";
        xml += "		<authen>";
        xml += "		    <username>";
        xml += "		    </username>";
        xml += "		    <password>";
        xml += "		    </password>";
        xml += "		</authen>";
        xml += "	</common>";

        // user-supplied values are escaped so they cannot break the XML request
        xml += "	<user id=\"" + preferences.getLong("pref_user_id", 0) + "\">";
        xml += "		<idCard></idCard>" +
                "		<name>" +
                "			<given>" + TextUtils.htmlEncode(fristname) + "</given>" +
                "			<family>" + TextUtils.htmlEncode(lastname) + "</family>" +
                "		</name>" +
                "		<email>" + TextUtils.htmlEncode(email.getText().toString()) + "</email>" +
                "		<gender>" + TextUtils.htmlEncode(gender) + "</gender>" +
                "		<phone>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</phone>";

        // postType 1 goes with Base64 JPEG data of quality 75. If compressing throws, postType
        // stays 1 with an empty imageSource.
        String imageSource = "";
        String postType = "1";
        if (profilePicture != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                profilePicture.compress(Bitmap.CompressFormat.JPEG, 75, out);
                // The Base64 alphabet and the line breaks that DEFAULT inserts contain no XML
                // special characters, so the image can be placed in the XML unescaped.
                imageSource = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            postType = "2";
        }

        xml += "		<image>" +
                "			<imageSource>" + imageSource + "</imageSource>" +
                "			<postType>" + postType + "</postType>" +
                "		</image>";
        xml += "		<foreigner>" + "false" + "</foreigner>";
        xml += "	</user>";
        xml = Utils.generateFacebookRequest("ilertu.user-update", this, preferences, xml);
        RequestTask mRequestTask = new RequestTask(this, this);
        // The task marker is set before execute so that it is already in place when the reply
        // arrives.
        currentTask = UPDATE_PROFILE;
        mRequestTask.execute(Constants.URL_UPDATE_PROFILE, xml);
    }


    @Override
    public void onRequestCompleted(String result) {
        // A null result is ignored without any message to the user.
        if (result != null) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            try {
                db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(result));
                Document doc = db.parse(is);
                // An error element is checked first. An account element marks the reply to getAcc.
                // Anything else is treated as the reply to the user update.
                if (doc.getElementsByTagName("error").getLength() > 0) {
                    Utils.alertError(this, doc, mAlertDialog);
                } else if (doc.getElementsByTagName("account").getLength() > 0) {
                    NodeList acNodeList = doc.getElementsByTagName("account");
                    if (acNodeList.getLength() > 0) {
                        Element acElement = (Element) acNodeList.item(0);
                        String accId = acElement.getElementsByTagName("acc_id").item(0).getTextContent();
                        // The account id goes to the default SharedPreferences, not the "pref_ilu"
                        // file, and the app then restarts at Splash.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        editor.putString("pref_acc_id", accId);
                        editor.commit();
                        startActivity(new Intent(this, Splash.class));
                    }
                } else {
                    NodeList userNodeList = doc.getElementsByTagName("user");
                    if (userNodeList.getLength() > 0) {
                        Element userElement = (Element) userNodeList.item(0);
                        // A non-empty foreigner value is taken as a complete user record. Only
                        // then is the user saved with the downloaded photo, dataManager closed and
                        // the account id requested. Push registration runs for any user reply.
                        String foreigner = userElement.getElementsByTagName("foreigner").item(0).getTextContent();

                        if (foreigner != null) {
                            if (!foreigner.trim().equals("")) {
                                Utils.saveInformation(userElement, preferences, this, dataManager, false, profilePicture, true);
                                dataManager.close();
                                getAcc();
                            }
                        }
                        new PushUtils(this).register();
                    }
                }
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks stop at the first failure, and only email failures move the focus. For example, with
     * a valid email and mobile "081234567" (9 characters), the result is msg_min_length_mobile.
     * Lengths 10 to 20 pass, and the characters themselves are not checked.
     */
    public boolean validate() {
        if (email.getText().toString().equals("")) {
            email.requestFocus();
            alert("msg_input_email");
            return false;
        }
        if (!isEmailValid(email.getText().toString())) {
            email.requestFocus();
            alert("msg_incorrect_email");
            return false;
        }
        if (mobile.getText().toString().equals("")) {
            alert("msg_input_mobile");
            return false;
        }
        if (mobile.getText().toString().length() < 10) {
            alert("msg_min_length_mobile");
            return false;
        }
        if (mobile.getText().toString().length() > 20) {
            alert("msg_max_length_mobile");
            return false;
        }
        return true;
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    public void alert(String key) {
        // The key is turned into localized text by Utils.Alertmsg before it is shown.
        Utils.alert(this, Utils.Alertmsg(this, key), mAlertDialog);
    }


    public void getAcc() {
        // The stored credentials are filled into the Constants.OLD_MSG template, with "TH" as the
        // country when none is saved. The reply comes back through the account branch of
        // onRequestCompleted.
        String xml = String.format(Constants.OLD_MSG,
                "ilertu.oic.get-account-id",
                Utils.getDeviceId(this),
                preferences.getString("pref_user_name", ""),
                preferences.getString("pref_password", ""),
                LanguageHelper.getInstance(this).getDefaultLanguage(),
                preferences.getString("pref_country", "TH"),
                "",
                "shoplomo",
                "");
        RequestTask mRequestTask = new RequestTask(this, this);
        mRequestTask.execute(Constants.URL_GET_ACC, xml);

    }

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout, which must contain every view id that initView looks
        // up.
        return R.layout.act_signup_facebook;
    }
}
