/*
 * Runs the sign-in screen, which logs a user in with an e-mail and password or through a Facebook
 * login. On start it goes straight to MainTab when the stored user name, the stored user record
 * and the registered user type all check out; otherwise it loads localized labels and sets up the
 * Facebook callbacks. Both sign-in paths post an XML request through RequestTask, and every reply
 * comes back to onRequestCompleted, which uses the status field to tell a Facebook sign-up reply
 * from a password sign-in reply. A user reply is saved through upDateDatamanager, which closes the
 * screen, and is followed by an account-id request whose reply is stored in the default shared
 * preferences.
 */
package com.welvazo.baseilertu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.LanguageHelper;
import com.welvazo.baseilertu.entity.User;
import com.welvazo.baseilertu.push.PushUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Sign-in screen using an e-mail or Facebook account
 *
 */
public class SignIn extends Activity implements AsyncListener {
    EditText txtUsername;
    EditText txtPassword;
    /**
     * Opened on the "pref_ilu" file in onCreate; holds the stored user name, password, type, id
     * and country that the checks and requests read.
     */
    SharedPreferences preferences;
    String msg;
    AlertDialog mAlertDialog;
    View view;
    /**
     * 0 for a password sign-in and 1 once a Facebook sign-up request is sent; boxed, so the
     * comparison in onRequestCompleted unboxes it.
     */
    Integer status = 0;
    AccessTokenTracker accessTokenTracker;
    AccessToken accessToken;
    CallbackManager callbackManager;
    private CallbackFaceBookLogin callbackFaceBookLogin;
    /**
     * Filled from the Graph response in signUpFacebook(JSONObject); a value missing from a later
     * response keeps its earlier value, and one never set stays null.
     */
    String fristname, lastname, gender, fbId, email, facebookJson;
    /**
     * Set by checkDB to the stored user record, or null when none matches.
     */
    protected User me;
    DbHandler db;
    private DataManager ds;
    TextView tvForgotpassword;
    private TextView tvNoact;
    private TextView tvFacebook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_signin);

        // Must be opened before the checks below and before any request, since they all read from
        // it.
        preferences = getSharedPreferences("pref_ilu", Context.MODE_PRIVATE);

        String user_name = preferences.getString("pref_user_name", "");
        String user_type = preferences.getString("pref_user_type", "");
        // checkDB runs only when the stored name is non-empty, because && short-circuits; both
        // must hold to go further.
        if (!user_name.equals("") && checkDB()) {
            // Only a registered user type skips the form; any other type stays on this screen.
            if (user_type.equalsIgnoreCase(getString(R.string.registered))) {
                Intent i = new Intent(this, MainTab.class);
                startActivity(i);
                hideKeyboard();
                // finish does not end onCreate, so initView and loginFacebook below still run for
                // the closing activity.
                this.finish();
            }
        }
        initView();
        loginFacebook();
    }

    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The forgot-password link shows only while the password field is empty; it hides on
            // the first typed character and comes back when the field is cleared.
            if (txtPassword.length() != 0) {
                tvForgotpassword.setVisibility(View.GONE);
            } else {
                tvForgotpassword.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Show View as Language that choose
     *
     *
     */
    public void initView() {
        txtUsername = findViewById(R.id.signin_txtUsername);
        tvFacebook = findViewById(R.id.tv_btn_facebook);
        tvNoact = findViewById(R.id.no_act);
        txtPassword = findViewById(R.id.signin_txtPassword);
        Button btnSignIn = findViewById(R.id.signin_btnSignIn);
        tvForgotpassword = findViewById(R.id.tv_forgotpassword);
        TextView tvSignup = findViewById(R.id.tv_signup);
        txtPassword.addTextChangedListener(myTextWatcher);
        db = new DbHandler(this);
        // The login labels come as one JSON string from the language row with index 0.
        String strJson = db.getLanguage(0).getLogin();

        // getString throws on the first missing key, so the labels after it keep their layout
        // text.
        try {
            JSONObject jObject = new JSONObject(strJson);
            txtUsername.setHint(jObject.getString("ph_email"));
            txtPassword.setHint(jObject.getString("ph_password"));
            btnSignIn.setText(jObject.getString("bt_login"));
            tvForgotpassword.setText(jObject.getString("lb_forgot_password"));
            tvSignup.setText(jObject.getString("lb_signup"));
            tvFacebook.setText(jObject.getString("bt_login_with_facebook"));
            tvNoact.setText(jObject.getString("lb_sign_up"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout ll = findViewById(R.id.linear_fb_login);
        // Tapping the Facebook row runs login(), which asks for the e-mail permission as well as
        // the public profile.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                login();
            }
        });
    }

    /**
     * Sends the sign-in request with the entered username and password
     */
    public void signIn(View view) {
        // Stops with an alert when either field is empty.
        if (!validate())
            return;
        // Resetting to 0 makes the next user reply take the plain sign-in branch.
        status = 0;
        // Both user-entered values are escaped before going into the message template; the country
        // falls back to "TH" when none is stored.
        String request = String.format(Constants.OLD_MSG, "ilertu.user-sign-in",
                Utils.getDeviceId(this),
                escapeXml(txtUsername.getText().toString()),
                escapeXml(txtPassword.getText().toString()),
                LanguageHelper.getInstance(this).getDefaultLanguage(),
                preferences.getString("pref_country", "TH"), "", "shoplomo", "");
        new RequestTask(this, this).execute(Constants.URL_SIGN_IN, request);

    }


    /**
     * Requests the account id of the stored user
     */
    public void getAcc(View view) {
        // Uses the stored name and password, not the text fields; the view argument is not read.
        String request = String.format(Constants.OLD_MSG, "ilertu.oic.get-account-id",
                Utils.getDeviceId(this),
                escapeXml(preferences.getString("pref_user_name", "")),
                escapeXml(preferences.getString("pref_password", "")),
                LanguageHelper.getInstance(this).getDefaultLanguage(),
                preferences.getString("pref_country", "TH"), "", "shoplomo", "");
        // The reply holds an account element and is handled by the second branch of
        // onRequestCompleted.
        new RequestTask(this, this).execute(Constants.URL_GET_ACC, request);

    }

    /**
     * Show view for change password
     */
    public void resetPassword(View view) {
        startActivity(new Intent(this, ResetPassword.class));

    }

    /**
     * Facebook login with the public profile permission
     */
    public void signUpFacebook(View view) {
        // Asks only for the public profile; the result goes through onActivityResult to whichever
        // callback is registered on the callbackManager field at that time.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile"));

    }

    public void signUp(View view) {
        startActivity(new Intent(this, SignUp.class));
    }

    @Override
    public void onRequestCompleted(String result) {

        // A null result is ignored without any message.
        if (result != null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            try {
                DocumentBuilder builder;
                builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(
                        result)));

                // The checks run in order: an error description wins over anything else, then an
                // account element, and only then a user element.
                if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                    Utils.alertError(this, doc, mAlertDialog);

                } else if(doc.getElementsByTagName("account").getLength() > 0) {

                    NodeList userAccount = doc.getElementsByTagName("account");
                    if (userAccount.getLength() > 0) {

                        Element eAcc =(Element) userAccount.item(0);
                        Node nAcc = eAcc.getElementsByTagName("acc_id").item(0);

                        // Stored under "pref_acc_id" in the default shared preferences, not in the
                        // "pref_ilu" file.
                        String acc = nAcc.getTextContent();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        editor.putString("pref_acc_id", acc);
                        // commit writes at once and blocks until the write is done.
                        editor.commit();
                    }


                }else{
                    NodeList userInformations = doc
                            .getElementsByTagName("user");
                    // A reply with none of the three elements does nothing.
                    if (userInformations.getLength() > 0) {
                        Element userInfomation = (Element) userInformations
                                .item(0);

                        // A status of 1 means the reply answers the Facebook sign-up request,
                        // because signUpFacebook(JSONObject) sets it just before sending; signIn
                        // sets it back to 0.
                        if (status == 1) {
                            Node nfForeigner = userInfomation
                                    .getElementsByTagName("foreigner").item(0);
                            Node nfPhone = userInfomation
                                    .getElementsByTagName("phone").item(0);
                            Node nfGiven = userInfomation
                                    .getElementsByTagName("given").item(0);
                            Node nfFamily = userInfomation
                                    .getElementsByTagName("family").item(0);

                            // A missing foreigner or phone element makes item(0) null, and the
                            // resulting NullPointerException is caught below, so nothing is saved.
                            String foreigner = nfForeigner.getTextContent();
                            String phone = nfPhone.getTextContent();

                            // These reads discard their values, but a missing given or family
                            // element still throws and stops the handling.
                            nfGiven.getTextContent();
                            nfFamily.getTextContent();

                            // Both foreigner and phone must be non-blank for the profile to count
                            // as complete; for example a phone of " " sends the user on to
                            // SignUpFacebook.
                            if (foreigner != null && !foreigner.trim().equals("") && phone != null && !phone.trim().equals("")) {
                                upDateDatamanager(userInfomation, true);
                                // getAcc is called after upDateDatamanager has called finish,
                                // which only schedules the close.
                                getAcc(view);
                            } else {
                                // The profile is completed in SignUpFacebook, which then fetches
                                // the account id and starts Splash.
                                upDateDatamanager(userInfomation, false);
                                setProfileToView();
                            }
                        } else {
                            // A password sign-in is always treated as complete.
                            upDateDatamanager(userInfomation, true);
                            getAcc(view);
                        }
                    }
                }

            } catch (Exception e1) {

                // Parse errors and missing nodes all end here and are only printed.
                e1.printStackTrace();
            }
        }
    }

    /**
     * complete decides both the flags passed to Utils.saveInformation and whether Splash starts;
     * in either case the screen closes.
     */
    public void upDateDatamanager(Element userInfomation, Boolean complete) {
        final DataManager ds = new DataManager(SignIn.this);
        if(complete) {
            Utils.saveInformation(userInfomation, preferences, SignIn.this, ds,true,null,true);
        }else{
            Utils.saveInformation(userInfomation, preferences, SignIn.this, ds,false,null,false);
        }
        // The DataManager is closed before push registration and navigation.
        ds.close();
        // Push registration happens after the user data is saved and before this screen closes.
        new PushUtils(this).register();

        // An incomplete profile starts no screen here, since setProfileToView opens SignUpFacebook
        // right after.
        if (complete) {
            startActivity(new Intent(this, Splash.class));
        }
        hideKeyboard();
        this.finish();

    }


    private void loginFacebook() {
        // The SDK is initialised before the callback manager and token calls below use it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldToken,
                                                       AccessToken newToken) {
            }
        };
        // Read once here; the tracker above does nothing when the token changes.
        accessToken = AccessToken.getCurrentAccessToken();

        // This first callback only logs a success and shows cancel or error messages as toasts.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Success", "Login");
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(SignIn.this, "Login Cancel",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(SignIn.this, exception.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    public interface CallbackFaceBookLogin {
        void onSuccess(LoginResult loginResult);

        void onCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for any login callback to fire; it uses the callbackManager field,
        // which login() replaces.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate of the named package; a missing
     * package or algorithm is ignored without output.
     */
    private void debugHashKey() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.welvazo.policeilu",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyhash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    private void login() {
        // A fresh manager replaces the one from loginFacebook, so onActivityResult feeds this
        // call's callback.
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        // The result arrives later through onActivityResult, after the callback below has been
        // registered.
        loginManager.logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
        loginManager.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("loginResult ", loginResult.getAccessToken()
                                .getToken());
                        // On success, the profile is fetched with the new token and passed to
                        // signUpFacebook(JSONObject).
                        GraphRequest request = GraphRequest
                                .newMeRequest(
                                        loginResult.getAccessToken(),
                                        new GraphRequest.GraphJSONObjectCallback() {

                                            @Override
                                            public void onCompleted(
                                                    JSONObject object,
                                                    GraphResponse response) {
                                                Log.i("LoginActivity",
                                                        response.toString());
                                                try {
                                                    signUpFacebook(object);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                        // Only these fields are requested, with the picture in large size.
                        Bundle parameters = new Bundle();
                        parameters
                                .putString("fields",
                                        "id, first_name, last_name, email,picture.type(large),gender");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    // A cancelled login is ignored without any message.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                    }
                });
    }


    private void setProfileToView() {
        Intent intent = new Intent(this, SignUpFacebook.class);
        // The raw Graph JSON saved by signUpFacebook(JSONObject) goes to SignUpFacebook under the
        // "facebook" key.
        intent.putExtra("facebook", facebookJson);
        startActivity(intent);
    }

    /**
     * Checks that username and password are not empty
     */
    public boolean validate() {
        // Only exactly empty fields fail; a username made of spaces passes.
        if (!txtUsername.getText().toString().equals("")
                && !txtPassword.getText().toString().equals("")) {
            return true;
        }
        txtUsername.requestFocus();
        // The key is turned into message text by Utils.Alertmsg.
        msg = "msg_input_username_password";
        alert(msg);
        return false;
    }

    public void alert(String msg) {
        Utils.alert(this, Utils.Alertmsg(this, msg), mAlertDialog);
    }

    public void signUpFacebook(JSONObject object) throws JSONException {
        // Kept so setProfileToView can pass the whole profile on.
        facebookJson = object.toString();
        if (object.has("email")) {
            if (object.getString("email") != null
                    && !object.getString("email").trim().equals("")) {
                email = object.getString("email");
            } else {
                email = object.getString("id") + "@mail.example";
            }

        } else {
            email = object.getString("id") + "@mail.example";
        }
        // Each value is copied only when present and accepted by Utils.isNotNull, so a profile
        // without last_name leaves lastname at its earlier value, null at first, which escapeXml
        // writes as "null".
        if (object.has("first_name")
                && Utils.isNotNull(object.getString("first_name"))) {
            fristname = object.getString("first_name");
        }
        if (object.has("last_name")
                && Utils.isNotNull(object.getString("last_name"))) {
            lastname = object.getString("last_name");
        }
        if (object.has("gender") && Utils.isNotNull(object.getString("gender"))) {
            gender = object.getString("gender");
        }
        if (object.has("id") && Utils.isNotNull(object.getString("id"))) {
            fbId = object.getString("id");
        }

        // The message is built by string concatenation; every profile value goes through
        // escapeXml, while device id, version, language and country are inserted as they are.
        String lertParams = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        lertParams += "<lertParams type=\"ilertu.user-sign-up-facebook\">";

        // Common
        lertParams += "\t<common>";
        lertParams += "\t\t<device>";
        lertParams += "\t\t\t<deviceType>ad</deviceType>";
        lertParams += "\t\t\t<deviceId>" + Utils.getDeviceId(this)
                + "</deviceId>";
        lertParams += "\t\t\t<currentVersion>" + Constants.DEVICE_VERSION
                + "</currentVersion>";
        lertParams += "\t\t</device>";
        lertParams += "\t\t<lastedUpdateDate/>";
        lertParams += "\t\t<appId>shoplomo</appId>";
        lertParams += "\t\t<language>"
                + LanguageHelper.getInstance(this).getDefaultLanguage()
                + "</language>";
        lertParams += "\t\t<country>"
                + preferences.getString("pref_country", "TH") + "</country>";
        lertParams += "\t</common>";

        // Body
        lertParams += "\t<user>";
        lertParams += "\t\t<idCard></idCard>";
        lertParams += "\t\t<name>";
        lertParams += "\t\t\t<given>" + escapeXml(fristname) + "</given>";
        lertParams += "\t\t\t<family>" + escapeXml(lastname) + "</family>";
        lertParams += "\t\t</name>";
        lertParams += "\t\t<gender>" + escapeXml(gender) + "</gender>";
        lertParams += "\t<social>";
        lertParams += "\t\t<facebook>";
        lertParams += "\t\t\t<facebookId>" + escapeXml(fbId) + "</facebookId>";
        lertParams += "\t\t\t<facebookEmail>" + escapeXml(email) + "</facebookEmail>";
        lertParams += "\t\t</facebook>";
        lertParams += "\t</social>";
        lertParams += "\t</user>";

        lertParams += "\t</lertParams>";

        // status has to be set before execute, because the reply arrives later and is read against
        // it.
        status = 1;
        new RequestTask(this, this).execute(Constants.URL_SIGN_UP_FACEBOOK,
                lertParams);
    }

    /**
     * Escapes markup characters of a value placed inside an XML element;
     * null is written as "null"
     */
    private static String escapeXml(String value) {
        // The ampersand is replaced first, so the entities added by the later replacements are not
        // escaped a second time. For example, "a<b & c" becomes "a&lt;b &amp; c". Quotes are left
        // as they are, so values may only go in element text.
        return String.valueOf(value).replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }


    /**
     * Opens a DataManager kept in the ds field and looks up the stored user id, 0 when none is
     * saved; returns true only when a record comes back.
     */
    public boolean checkDB() {
        ds = new DataManager(this);
        long user_id = preferences.getLong("pref_user_id", 0);
        me = ds.getUser(user_id);
        if (me != null) {
            return true;
        } else {
            return false;
        }
    }

    public void hideKeyboard() {
        // The content view's window token is what hideSoftInputFromWindow needs; without a content
        // view nothing is done.
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }

}
