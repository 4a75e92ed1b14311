/*
 * Asks for a group name, sends a join request and reports the outcome to the calling activity
 * through setResult. Labels and the title come from the stored language JSON, and the reply
 * arrives in onRequestCompleted because the activity is its own AsyncListener.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Language;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class JoinGroup extends BaseActivity implements AsyncListener {
	EditText mEditText;
	Button submitButton;
	TextView tvmsg;

	AlertDialog mAlertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		mEditText = findViewById(R.id.joingroup_txtGroupId);
		submitButton = findViewById(R.id.submitButton);
		tvmsg = findViewById(R.id.join_group_text_view);
		// Assigns the db field declared further down, which getLanguage is then called on.
		db = new DbHandler(this);

		Language lang = db.getLanguage(0);
		String com = lang.getCommon();
		String grp = lang.getiGroup();

		// A missing key throws and leaves every later label unset by this code; the error is only
		// logged.
		try {
			JSONObject group = new JSONObject(grp);
			String group_name = group.getString("lb_group_name");
			mEditText.setHint(group_name);

			JSONObject common = new JSONObject(com);

			String join = common.getString("btn_join");
			submitButton.setText(join);
			String msg = common.getString("lb_msg_group");
			tvmsg.setText(msg);

		} catch (Exception e) {
			Log.d("error title", "error" + e);
		}
	}

	public void joinGroup(View view) {
		if (validate()) {
			String requestXML = "";

			// The name is htmlEncoded so characters such as & or < keep the XML valid; grouptype
			// is always T.
			requestXML += "<groupname>" + TextUtils.htmlEncode(mEditText.getText().toString()) + "</groupname>";
			requestXML += "<grouptype>T</grouptype>";

			requestXML = Utils.generateRequest("shoplomo.group-join", this,
					preferences, "", requestXML);

			RequestTask requestTask = new RequestTask(this, this);
			requestTask.execute(Constants.URL_JOIN_GROUP, requestXML);
		}
	}

	@Override
	public void onRequestCompleted(String result) {
		if (result == null)
			return;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(new InputSource(new StringReader(result)));
			// An errorDesc element anywhere marks failure and is shown as an alert, and the screen
			// stays open.
			if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
				Utils.alertError(this, doc, mAlertDialog);
			} else {
				// Any other parsed reply counts as success: the caller receives result code 1419
				// and this screen closes.
				Intent intent = new Intent();
				setResult(1419, intent);
				finish();
			}

		} catch (Exception e) {
			// A reply that can't be parsed is only logged, leaving the screen open with no alert.
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.act_joingroup;
	}

	@Override
	public View.OnClickListener getTopLeftListener() {
		// The top-left button reports RESULT_CANCELED, so the caller can tell backing out from a
		// successful join.
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				setResult(RESULT_CANCELED, intent);
				finish();
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
	}

	DbHandler db;

	@Override
	protected String getActivityTitle() {
		db = new DbHandler(this);
		// Fallback used if title_join_group can't be read.
		String title = getString(R.string.sign_up);
		Language lang = db.getLanguage(0);
		String com = lang.getCommon();

		try {
			JSONObject common = new JSONObject(com);
			 title = common.getString("title_join_group");
		} catch (Exception e) {
			Log.d("error title", "error" + e);
		}

		return title;
	}
	public boolean validate() {
		// Only emptiness is checked, so spaces alone pass.
		if(mEditText.getText().toString().equals("")) {
			mEditText.requestFocus();
			Utils.alert(this, Utils.Alertmsg( this, "msg_input_name_group"), mAlertDialog);
			return false;
		}
		return true;
	}

}
