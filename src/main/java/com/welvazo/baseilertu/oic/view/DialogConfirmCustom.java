/*
 * Shows a non-cancelable confirmation dialog built from item_dialog_left, with a title, a message,
 * an optional icon and two buttons. The single-value setters only change the views and leave
 * showing the dialog to the caller. The multi-argument setMessage overloads fill the views, wire
 * both buttons and show the dialog in one call. A null reject handler falls back to closing the
 * dialog.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.baseilertu.R;

public class DialogConfirmCustom extends Dialog {

    TextView tvTitle, tvMessage;
    Button btOk, btReject;
    ImageView icon;
    Context context;
    LinearLayout lnTop;

    public DialogConfirmCustom(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_dialog_left);
        setCancelable(false);
        btOk = findViewById(R.id.btn_ok);
        btReject = findViewById(R.id.btn_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        icon = findViewById(R.id.iv_right);
        lnTop = findViewById(R.id.ln_top);

        this.context = context;
    }

    /**
     * Centres both the title text and the top row; the setMessage overloads set the title without
     * centring it.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        lnTop.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setTextLeft(String str) {
        btReject.setText(str);
    }

    /**
     * GONE takes the left button out of the layout instead of only hiding it.
     */
    public void setTextLeftHide() {
        btReject.setVisibility(View.GONE);
    }

    public void setTextRight(String str) {
        btOk.setText(str);
    }

    public void setIcon(int resId) {
        icon.setBackgroundResource(resId);
        icon.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty title or message leaves that view as it was. A null rejectClicked makes the
     * left button dismiss the dialog. The dialog is shown at the end.
     */
    public void setMessage(String title, String message, View.OnClickListener rejectClicked, View.OnClickListener okClicked) {
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (message != null && !message.isEmpty()) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        setOKClicked(okClicked);
        setRejectClicked(rejectClicked);
        this.show();
    }

    /**
     * Works like the overload above, but also sets the labels: btnLeft on the reject button and
     * btnRight on the ok button.
     */
    public void setMessage(String title, String message, String btnLeft, String btnRight, View.OnClickListener rejectClicked, View.OnClickListener okClicked) {
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (message != null && !message.isEmpty()) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        btOk.setText(btnRight);
        btReject.setText(btnLeft);

        setOKClicked(okClicked);
        setRejectClicked(rejectClicked);
        this.show();
    }

    /**
     * This replaces any earlier handler; the ok button does not dismiss the dialog unless the
     * listener does so.
     */
    public void setOKClicked(View.OnClickListener onClickListener) {
        btOk.setOnClickListener(onClickListener);
    }

    /**
     * A null listener installs a default that just dismisses the dialog.
     */
    public void setRejectClicked(View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            btReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            btReject.setOnClickListener(onClickListener);
        }
    }

    /**
     * Takes the message first and the title second. It shows both views, greys the title and bolds
     * the message at size 18 in scaled pixels, but does not show the dialog.
     */
    public void setDialog(String message, String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.graylight));
        tvMessage.setTypeface(tvMessage.getTypeface(), Typeface.BOLD);
        tvMessage.setText(message);
        tvMessage.setTextSize(18);
    }

    public interface DialogConfirmListener {
        void onOK();
        void onCancel();
    }
}
