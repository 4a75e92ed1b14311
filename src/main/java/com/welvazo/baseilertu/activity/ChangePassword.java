/*
 * Lets a signed-in user change the password: validate checks the input locally, then
 * changePassword wraps the escaped old and new passwords in a user XML fragment and sends it
 * through RequestTask. The reply arrives in onRequestCompleted, which parses it as XML and either
 * reports failure or copies the returned password into shared preferences. Hints, button text and
 * title come from the language JSON read through DbHandler, and every user message is shown by
 * passing a message key to alert.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ChangePassword extends BaseActivity implements AsyncListener {

	/**
	 * These fields are bound in innitView, and changePassword and validate read them directly.
	 */
	EditText tvPass;
	EditText tvNewPass;
	EditText tvConfirmPass;
	AlertDialog mAlertDialog;
	String msg;
	String validPass = null, validNewPass = null, validConFirm = null;

	DbHandler db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		innitView();
	}

	private void innitView() {
		tvPass = findViewById(R.id.changepassword_txtCurrentPass);
		tvNewPass = findViewById(R.id.changepassword_txtNewPass);
		tvConfirmPass = findViewById(R.id.changepassword_txtConfirmPass);
		Button btnChange = findViewById(R.id.changepassword_btnChange);

		// Localized hints and button label come from the stored language JSON
		db = new DbHandler(this);
		// If a key is absent, getString throws and only logs the error, so hints set before that
		// key stay set and the rest keep their layout values.
		String passwordJson = db.getLanguage(0).getPassword();
		try {
			JSONObject jobj = new JSONObject(passwordJson);
			tvPass.setHint(jobj.getString("lb_current_password"));
			tvNewPass.setHint(jobj.getString("lb_new_password"));
			tvConfirmPass.setHint(jobj.getString("lb_confirme_password"));
			btnChange.setText(jobj.getString("bt_change_password"));
		} catch (Exception e) {
			Log.d("error title", "error" + e);
		}
	}

	public void changePassword(View view) {

		if (validate()) {

			String oldPassword = tvPass.getText().toString();
			String newPassword = tvNewPass.getText().toString();

			String xml = "";
			// If no user id is stored, 0 is read and still sent as the user id.
			long userId = preferences.getLong("pref_user_id", 0);

			// Both passwords go through escapeXml because they are user text placed inside
			// elements; the id is a long and needs no escaping.
			xml += "	<user id=\"" + userId + "\">";
			xml += "		<changedPassword>";
			xml += "			<newPassword>" + escapeXml(newPassword) + "</newPassword>";
			xml += "			<oldPassword>" + escapeXml(oldPassword) + "</oldPassword>";
			xml += "		</changedPassword>";
			xml += "	</user>";

			String request = Utils.generateOldRequest("ilertu.user-password-change",
					this, preferences, xml);
			// The activity is passed in twice; as the AsyncListener it receives the reply in
			// onRequestCompleted.
			RequestTask task = new RequestTask(this, this);
			task.execute(Constants.URL_UPDATE_PASSWORD, request);
		}
	}

	// Escapes XML special characters so user input cannot alter the request structure
	private static String escapeXml(String value) {
		// Each character is either copied or replaced by its entity, so "a<b&" becomes
		// "a&lt;b&amp;"; an empty string returns empty, and a null value would throw on length().
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	protected String getActivityTitle() {
		db = new DbHandler(this);
		// This is the fallback title when the JSON cannot be parsed or lacks
		// title_change_password.
		String title_change_password = getString(R.string.sign_in);
		String passwordJson = db.getLanguage(0).getPassword();
		try {
			JSONObject jobj = new JSONObject(passwordJson);
			title_change_password = jobj.getString("title_change_password");

		} catch (Exception e) {
			Log.d("error title", "error" + e);
		}
		return title_change_password;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_changepassword;
	}

	@Override
	public void onRequestCompleted(String result) {
		// A null result ends here and shows no message.
		if (result != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				try {
					// With this feature set, the parser rejects any reply that contains a DOCTYPE
					// declaration; a parser that does not know the feature throws, and parsing
					// then goes on without it.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// Feature not supported by this parser
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource source = new InputSource(new StringReader(result));
				Document xml = builder.parse(source);

				NodeList error = xml.getElementsByTagName("error");
				// An error element anywhere in the reply counts as failure, and it is checked
				// before the user element.
				if (error.getLength() > 0) {
					msg = "msg_update_failed";
					alert("msg_update_failed");
				} else {

					NodeList userNode = xml.getElementsByTagName("user");

					if (userNode.getLength() > 0) {
						Element userElement = (Element) userNode.item(0);
						// Only the first password inside the first user is used; if it is missing,
						// item(0) is null, this call throws and the catch shows the failure
						// message. A reply with neither error nor user shows nothing.
						String password = userElement
								.getElementsByTagName("password").item(0)
								.getTextContent();
						SharedPreferences.Editor edit = preferences.edit();
						edit.putString("pref_password", password);
						edit.apply();

						msg = "msg_update_success";
						alert("msg_update_success");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				msg = "msg_update_failed";
				alert("msg_update_failed");
			}
		}
	}

	public boolean validate() {
		// Checks run in this order and stop at the first failure, focusing that field: empty
		// current, empty new, new shorter than 8 characters (7 fails, 8 passes), empty
		// confirmation, then new and confirmation not equal.
		if (tvPass.getText().toString().equals("")) {
			tvPass.requestFocus();
			msg = "msg_input_current_password";
			alert("msg_input_current_password");
			return false;
		} else if (tvNewPass.getText().length() == 0) {
			tvNewPass.requestFocus();
			msg = "msg_input_new_password";
			alert("msg_input_new_password");
			return false;
		} else if (tvNewPass.getText().length() < 8) {
			tvNewPass.requestFocus();
			msg = "msg_input_confrim_password";
			alert("msg_input_confrim_password");
			return false;
		} else if (tvConfirmPass.getText().length() == 0) {
			tvConfirmPass.requestFocus();
			msg = "msg_input_confrim_password";
			alert("msg_input_confrim_password");
			return false;
		} else if (!tvNewPass.getText().toString()
				.equals(tvConfirmPass.getText().toString())) {
			tvNewPass.requestFocus();
			msg = "msg_password_mismathced";
			alert("msg_password_mismathced");
			return false;
		} else {
			return true;
		}
	}

	public void alert(String text) {
		// The key is passed through Utils.Alertmsg, and the result is shown by Utils.alert
		// together with mAlertDialog.
		Utils.alert(this, Utils.Alertmsg(ChangePassword.this, text), mAlertDialog);
	}
}
