package com.welvazo.baseilertu.oic.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvazo.baseilertu.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for view holders whose ButterKnife fields are bound to an activity or a view. It also
 * offers empty-field checks that mark a field red and check it again on every edit.
 */
public class BaseView extends Activity {

    public int colorRequire = R.drawable.bt_red;
    public int colorNormal = R.drawable.bd_t_gray;
    public String emailPattern = Patterns.EMAIL_ADDRESS.pattern();

    protected Activity activity;
    private final Set<EditText> watched = new HashSet<>();

    public BaseView(Activity activity) {
        ButterKnife.bind(this, activity);
        this.activity = activity;
    }

    public BaseView(Context context, View view) {
        ButterKnife.bind(this, view);
    }

    public BaseView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Empty means zero characters, so whitespace counts as filled. When empty, the field turns
     * red, gets focus and, the first time, gets a watcher that re-runs this check on each change,
     * so the red clears once text is typed. Returns true when filled.
     */
    public boolean validateEditText(EditText editText) {
        String inputText = editText.getText().toString();
        if (inputText.equals("")) {
            editText.setBackgroundResource(colorRequire);
            editText.requestFocus();
            checkTextRealTime(editText, null);
            return false;
        } else {
            editText.setBackgroundResource(colorNormal);
            return true;
        }
    }

    /**
     * Same as validateEditText, but also shows textView while the field is empty. When filled,
     * textView is set to INVISIBLE, so the layout keeps its space.
     */
    public boolean validateEditTextAndAlert(EditText editText, TextView textView) {
        String inputText = editText.getText().toString();
        if (inputText.equals("")) {
            editText.setBackgroundResource(colorRequire);
            editText.requestFocus();
            textView.setVisibility(View.VISIBLE);
            checkTextRealTime(editText, textView);
            return false;
        } else {
            editText.setBackgroundResource(colorNormal);
            textView.setVisibility(View.INVISIBLE);
            return true;
        }
    }

    /**
     * Marks the field as required without checking its content and without adding a watcher.
     */
    public void requestFocus(EditText editText) {
        editText.setBackgroundResource(colorRequire);
        editText.requestFocus();
    }

    /**
     * A null tvAlertCheck selects the plain check on each change; otherwise the alert variant
     * runs. A field gets one watcher only, however often its check fails.
     */
    private void checkTextRealTime(EditText edtInputCheck, TextView tvAlertCheck) {
        if (!watched.add(edtInputCheck)) {
            return;
        }
        edtInputCheck.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (tvAlertCheck == null) {
                    validateEditText(edtInputCheck);
                } else {
                    validateEditTextAndAlert(edtInputCheck, tvAlertCheck);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }
}
