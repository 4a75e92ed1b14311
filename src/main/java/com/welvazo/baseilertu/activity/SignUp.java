/*
 * Registers a new account from the e-mail, password, first and last names and mobile number.
 * signUp runs validate, which stops at the first failing field, focuses it and shows an alert. It
 * then builds an XML user record, wraps it with Utils.generateOldRequest and posts it with
 * RequestTask, whose answer reaches onRequestCompleted. A reply containing a user element counts
 * as success: a toast is shown and the activity finishes. Hints and labels come from the sign-up,
 * login and profile JSON of language row 0.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Language;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * E-mail registration. On success the user goes back to SignIn to sign in with the new account.
 */
public class SignUp extends BaseActivity implements AsyncListener {
    EditText email, password, firstName, lastName, mobile;
    AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = findViewById(R.id.signup_txtEmail);
        password = findViewById(R.id.signup_txtPassword);
        firstName = findViewById(R.id.signup_txtFirstName);
        lastName = findViewById(R.id.signup_txtLastName);
        mobile = findViewById(R.id.signup_txtMobileNo);

        // Everything from parsing onward sits in one try block. A missing key stops the remaining
        // set calls, so the fields after it keep their layout hints.
        Language lang = new DbHandler(this).getLanguage(0);
        try {
            JSONObject signUp = new JSONObject(lang.getSignUp());
            JSONObject profile = new JSONObject(lang.getProfile());
            email.setHint(signUp.getString("ph_email"));
            mobile.setHint(signUp.getString("ph_mobile_no"));
            ((Button) findViewById(R.id.signup_btnSignUp)).setText(signUp.getString("lb_sign_up"));
            password.setHint(new JSONObject(lang.getLogin()).getString("ph_password"));
            firstName.setHint(profile.getString("lb_frist_name"));
            lastName.setHint(profile.getString("lb_last_name"));
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
    }

    public void signUp(View view) {
        if (!validate())
            return;
        String xml = "<user>";
        // idCard is always sent empty. Every user value is htmlEncoded, so characters such as < or
        // & in a name cannot break the XML.
        xml += "<idCard></idCard>";
        xml += "<name><given>" + TextUtils.htmlEncode(firstName.getText().toString()) + "</given>";
        xml += "<family>" + TextUtils.htmlEncode(lastName.getText().toString()) + "</family></name>";
        xml += "<email>" + TextUtils.htmlEncode(email.getText().toString()) + "</email>";
        xml += "<password>" + TextUtils.htmlEncode(password.getText().toString()) + "</password>";
        xml += "<phone>" + TextUtils.htmlEncode(mobile.getText().toString()) + "</phone>";
        xml += "</user>";
        xml = Utils.generateOldRequest("ilertu.user-sign-up", this, preferences, xml);
        new RequestTask(this, this).execute(Constants.URL_SIGN_UP, xml);
    }

    @Override
    public void onRequestCompleted(String result) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            // errorDesc is checked first. A reply with neither errorDesc nor user does nothing,
            // and a parse failure is only printed.
            if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                Utils.alertError(this, doc, mAlertDialog);
            } else if (doc.getElementsByTagName("user").getLength() > 0) {
                Toast.makeText(this, R.string.sign_up_success, Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The e-mail and mobile rules are those of SignUpFacebook.
     */
    public boolean validate() {
        String mail = email.getText().toString();
        String phone = mobile.getText().toString();
        // The checks run in this order and only the first failure is reported. For example, an
        // empty password together with a 5-digit phone number reports only the password.
        if (mail.equals("")) {
            email.requestFocus();
            alert("msg_input_email");
        } else if (!SignUpFacebook.isEmailValid(mail)) {
            email.requestFocus();
            alert("msg_incorrect_email");
        } else if (password.getText().toString().equals("")) {
            password.requestFocus();
            alert("msg_input_new_password");
        } else if (firstName.getText().toString().equals("") || lastName.getText().toString().equals("")) {
            firstName.requestFocus();
            alert("msg_input_firstname_lastname");
        } else if (phone.equals("")) {
            mobile.requestFocus();
            alert("msg_input_mobile");
        } else if (phone.length() < 10) {
            mobile.requestFocus();
            alert("msg_min_length_mobile");
        } else if (phone.length() > 20) {
            mobile.requestFocus();
            alert("msg_max_length_mobile");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Looks the message text up by key through Utils.Alertmsg and shows it with the shared alert
     * helper.
     */
    public void alert(String key) {
        Utils.alert(this, Utils.Alertmsg(this, key), mAlertDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_signup;
    }

    @Override
    protected String getActivityTitle() {
        String title = getString(R.string.sign_up);
        try {
            // Falls back to the sign_up resource string when the language row, its JSON or the key
            // is missing.
            title = new JSONObject(new DbHandler(this).getLanguage(0).getSignUp()).getString("title_sign_up");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
