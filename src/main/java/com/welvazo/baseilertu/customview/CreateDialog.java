/*
 * Shows modal Android alert dialogs with one or two buttons, each call building a fresh
 * AlertDialog.Builder from the stored Context and showing it at once. Every overload makes the
 * dialog non-cancelable, so back presses and outside taps do not close it and the user must press
 * a button. Most overloads keep the shown dialog in the dialog field, which dismiss and isShowing
 * then act on, so those two need an earlier alert call that stored one.
 */
package com.welvazo.baseilertu.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CreateDialog {
    /**
     * Rebuilt by every alert call, so settings from an earlier dialog never carry into the next
     * one.
     */
    AlertDialog.Builder alert;
    /**
     * Last dialog stored by an alert call; null until one has been shown.
     */
    AlertDialog dialog;
    private Context context;

    public CreateDialog(Context context) {
        this.context = context;
        alert = new AlertDialog.Builder(context);
    }


    public void alert(CharSequence msg) {
        alert = new AlertDialog.Builder(context);
        alert.setMessage(msg);
        alert.setCancelable(false);
        // A null listener still closes the dialog on press, since AlertDialog buttons dismiss it
        // after any click handling.
        alert.setNegativeButton("OK",null);
        dialog = alert.show();
    }

    public void alert(String title, String msg) {
        alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNegativeButton("OK",null);
        dialog = alert.show();
    }

    public void alert(String title, String msg, String okLabel, DialogInterface.OnClickListener onClickListener) {
        alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNegativeButton(okLabel, onClickListener);
        dialog = alert.show();
    }

    /**
     * Unlike the other overloads, this one does not store the shown dialog, so dismiss and
     * isShowing keep referring to any earlier dialog.
     */
    public void alert(CharSequence msg, CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
        alert = new AlertDialog.Builder(context);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNegativeButton(negativeText, negativeListener);
        alert.show();
    }

    /**
     * Two-button form; either listener may be null, in which case that button only closes the
     * dialog.
     */
    public void alert2Button(CharSequence msg, CharSequence negativeText, CharSequence positiveText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        alert = new AlertDialog.Builder(context);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNegativeButton(negativeText, negativeListener);
        alert.setPositiveButton(positiveText, positiveListener);
        dialog = alert.show();
    }

    public void alert2Button(CharSequence title, CharSequence msg, CharSequence negativeText, CharSequence positiveText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setNegativeButton(negativeText, negativeListener);
        alert.setPositiveButton(positiveText, positiveListener);
        dialog = alert.show();
    }

    public void dismiss() {
        // Throws NullPointerException if no alert call has stored a dialog yet.
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
