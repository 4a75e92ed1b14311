/*
 * Sends a password-reset request for the typed e-mail and shows the server's reply in an alert.
 * resetPassword takes the clicked View, as a click handler does. It checks the field, wraps the
 * address in a small XML body, passes it to Utils.generateOldRequest and posts it with
 * RequestTask. RequestTask delivers the response text to onRequestCompleted. The hint and title
 * come from the login JSON of language row 0.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Asks the server to reset the password of an e-mail account and shows its answer.
 */
public class ResetPassword extends BaseActivity implements AsyncListener {
    EditText email;
    AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = findViewById(R.id.reset_txtEmail);
        try {
            email.setHint(new JSONObject(new DbHandler(this).getLanguage(0).getLogin()).getString("ph_email"));
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
    }

    public void resetPassword(View view) {
        String mail = email.getText().toString();
        // Only a completely empty field is rejected here; whitespace or a malformed address still
        // goes to the server.
        if (mail.equals("")) {
            email.requestFocus();
            Utils.alert(this, Utils.Alertmsg(this, "msg_input_email"), mAlertDialog);
            return;
        }
        String xml = "<user><email>" + TextUtils.htmlEncode(mail) + "</email></user>";
        xml = Utils.generateOldRequest("ilertu.user-password-reset", this, preferences, xml);
        new RequestTask(this, this).execute(Constants.URL_RESET_PASSWORD, xml);
    }

    @Override
    public void onRequestCompleted(String result) {
        try {
            // The reply is parsed as XML, and an errorDesc element takes precedence over a message
            // element. A reply with neither shows nothing. A parse failure, for example on an
            // empty or non-XML result, is only printed, so the user gets no feedback.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            NodeList message = doc.getElementsByTagName("message");
            if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                Utils.alertError(this, doc, mAlertDialog);
            } else if (message.getLength() > 0) {
                Utils.alert(this, message.item(0).getTextContent(), mAlertDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_resetpassword;
    }

    @Override
    protected String getActivityTitle() {
        String title = getString(R.string.reset_password);
        try {
            title = new JSONObject(new DbHandler(this).getLanguage(0).getLogin()).getString("lb_forgot_password");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
