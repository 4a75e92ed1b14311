/*
 * Builds and shows non-cancelable alert dialogs whose title and body come from inflated layouts
 * rather than the builder's default text. Every alert variant makes a fresh builder, fills it
 * through initTitle and initMessage, adds one or two buttons and stores the shown dialog in the
 * dialog field, so dismiss and isShowing act on the most recent one. The ClaimDiMessage variants
 * first pass the message through checkStatusAndConvertLang, which can swap in text from wordCommon
 * for two status codes. Button labels fall back to a fixed string when wordCommon is null.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphWordCommon;

public class CreateDialog {

    AlertDialog.Builder alert;
    GraphWordCommon wordCommon;
    AlertDialog dialog;
    private Context context;

    /**
     * Each alert call replaces this builder with a new one, so this first builder is never shown
     * itself.
     */
    public CreateDialog(Context context) {
        this.context = context;
        alert = new AlertDialog.Builder(context);
    }

    /**
     * Inflates item_title with no parent and installs it as the custom title; that layout must
     * hold a tv_title view.
     */
    private void initTitle(String titleMessage, AlertDialog.Builder alertDialog) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout customTitle = (LinearLayout) inflater.inflate(R.layout.item_title, null);
        TextView tvTitle = customTitle.findViewById(R.id.tv_title);
        tvTitle.setText(titleMessage);
        alertDialog.setCustomTitle(customTitle);
    }

    private void initMessage(String bodyMessage, AlertDialog.Builder alertDialog) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout messagelayout = (LinearLayout) inflater.inflate(R.layout.item_message, null);
        TextView tvMessage = messagelayout.findViewById(R.id.tv_message);
        tvMessage.setText(bodyMessage);
        alertDialog.setView(messagelayout);
    }

    /**
     * The single button takes its label from getBtnOk, and the listener receives its click.
     */
    public void alert(ClaimDiMessage claimDiMessage, DialogInterface.OnClickListener listener) {
        ClaimDiMessage claimDiMessageNew = checkStatusAndConvertLang(claimDiMessage);
        alert(claimDiMessageNew.getTitleMessage(), claimDiMessageNew.getBodyMessage(), getBtnOk(wordCommon), listener);
    }

    public void alert(ClaimDiMessage claimDiMessage) {
        ClaimDiMessage claimDiMessageNew = checkStatusAndConvertLang(claimDiMessage);
        alert(claimDiMessageNew.getTitleMessage(), claimDiMessageNew.getBodyMessage());
    }

    /**
     * Rewrites the given message in place and returns that same object. Status "-1" gets the
     * cannot-connect text and "5001" the timeout text, both under the mistake title. Any other
     * code, a null code or a null wordCommon leaves the message unchanged.
     */
    public ClaimDiMessage checkStatusAndConvertLang(ClaimDiMessage claimDiMessage) {
        if (claimDiMessage.getStatus_code() != null && claimDiMessage.getStatus_code().equals("-1")) {
            if (wordCommon != null) {
                claimDiMessage.setBodyMessage(wordCommon.getLbCannotConnectInternet());
                claimDiMessage.setTitleMessage(wordCommon.getTitlePopupMistake());
            }
        } else if (claimDiMessage.getStatus_code() != null && claimDiMessage.getStatus_code().equals("5001")) {
            if (wordCommon != null) {
                claimDiMessage.setBodyMessage(wordCommon.getLbInternetTimeout());
                claimDiMessage.setTitleMessage(wordCommon.getTitlePopupMistake());
            }
        }
        return claimDiMessage;
    }

    /**
     * Message only, with no title, and one button whose null listener just closes the dialog.
     */
    public void alert(CharSequence message) {
        alert = new AlertDialog.Builder(context);
        initMessage(String.valueOf(message), alert);
        alert.setCancelable(false);
        alert.setNegativeButton(getBtnOk(wordCommon), null);

        dialog = alert.show();
    }

    public void alert(String title, String message) {

        alert = new AlertDialog.Builder(context);
        initTitle(title, alert);
        initMessage(message, alert);
        alert.setCancelable(false);
        alert.setNegativeButton(getBtnOk(wordCommon), null);

        dialog = alert.show();
    }

    public void alert(String title, String message, String textButton, DialogInterface.OnClickListener listener) {

        alert = new AlertDialog.Builder(context);
        initTitle(title, alert);
        initMessage(message, alert);
        alert.setCancelable(false);
        alert.setNegativeButton(textButton, listener);

        dialog = alert.show();
    }

    public void alert(CharSequence message, CharSequence textButton, DialogInterface.OnClickListener listener) {
        alert = new AlertDialog.Builder(context);
        initMessage(String.valueOf(message), alert);
        alert.setCancelable(false);
        alert.setNegativeButton(textButton, listener);

        dialog = alert.show();
    }

    /**
     * textLeft goes on the negative button and textRight on the positive button, each with its own
     * listener.
     */
    public void alert2Button(CharSequence message, CharSequence textLeft, CharSequence textRight,
                             DialogInterface.OnClickListener listenerLeft, DialogInterface.OnClickListener listenerRight) {
        alert = new AlertDialog.Builder(context);
        initMessage(String.valueOf(message), alert);
        alert.setCancelable(false);
        alert.setNegativeButton(textLeft, listenerLeft);
        alert.setPositiveButton(textRight, listenerRight);

        dialog = alert.show();
    }

    public void alert2Button(CharSequence title, CharSequence message, CharSequence textLeft, CharSequence textRight,
                             DialogInterface.OnClickListener listenerLeft, DialogInterface.OnClickListener listenerRight) {
        alert = new AlertDialog.Builder(context);
        initTitle(String.valueOf(title), alert);
        initMessage(String.valueOf(message), alert);
        alert.setCancelable(false);
        alert.setNegativeButton(textLeft, listenerLeft);
        alert.setPositiveButton(textRight, listenerRight);

        dialog = alert.show();
    }

    /**
     * Call these only after some alert has been shown, since dialog is unset until then.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Uses a fixed fallback label when no word set is held.
     */
    private String getBtnOk(GraphWordCommon wordCommon) {
        return wordCommon == null ? "ตกลง" : wordCommon.getBtnOk();
    }

}
