/*
 * Shows a full-screen, untitled dialog with one picture, an optional part label, description,
 * alert line and up to two styled action buttons. The constructor looks up the views and makes the
 * close icon dismiss the dialog. Callers then fill in content through the setters and set up the
 * buttons with init, which takes every label, colour, icon, background and click handler from a
 * DialogButtonPictureStyle. A back press dismisses the dialog and then runs the temp-file callback
 * when one is held.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.entity.DialogButtonPictureStyle;

public class DialogTakePicture extends Dialog {

    private LinearLayout LnLeftPicture;
    private LinearLayout LnRightPicture;
    private Context context;
    private TextView tvClose;
    private ImageView ivCloseDialog;
    private TextView tvPart;
    private ImageView ivPicture;
    private ImageView ivRight;
    private ImageView ivLeft;
    private TextView tvRight;
    private TextView tvLeft;
    private onDeleteTempFileCallBack tempFileCallBack;

    public DialogTakePicture(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_takepicture);

        LnLeftPicture = findViewById(R.id.lnReTaskPicture);
        ivCloseDialog = findViewById(R.id.ivCloseDialog);

        LnRightPicture = findViewById(R.id.lnSavePicture);
        ivRight = findViewById(R.id.ivRight);
        tvRight = findViewById(R.id.tvRight);
        tvLeft = findViewById(R.id.tvLeft);
        ivLeft = findViewById(R.id.ivLeft);
        ivPicture = findViewById(R.id.iv_task_picture);
        tvPart = findViewById(R.id.tvPart);

        // Installs the default close behaviour, which setIvCloseDialog can replace later.
        closeDialog();

    }

    private void closeDialog() {
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPart(String str) {
        tvPart.setText(str);
        tvPart.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the image loading to ImageUtils, using the dialog's context and the picture view.
     */
    public void setPictureShow(String url) {
        ImageUtils.displayImage(this.context, ivPicture, url);
    }

    /**
     * Replaces the default dismiss handler, so the given listener must dismiss the dialog itself
     * if that is wanted.
     */
    public void setIvCloseDialog(View.OnClickListener onClickListener) {
        ivCloseDialog.setVisibility(View.VISIBLE);
        ivCloseDialog.setOnClickListener(onClickListener);
    }

    /**
     * Each text is shown with a fixed prefix only when it is non-null and non-empty; otherwise its
     * view is set to GONE. lnDescription is hidden only when both texts are absent, so a detail
     * text alone still shows the container with one line.
     */
    public void setDescription(String detailText, String damageText) {
        TextView tvDamageLavel = findViewById(R.id.tvDamageLavel);
        TextView tvDescription = findViewById(R.id.tvDescription);
        boolean damage = false, detail = false;
        if (detailText != null && !detailText.isEmpty()) {
            tvDescription.setText("รายละเอียด: " + detailText);
            tvDescription.setVisibility(View.VISIBLE);
            detail = true;
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        if (damageText != null && !damageText.isEmpty()) {
            tvDamageLavel.setText(damageText);
            tvDamageLavel.setVisibility(View.VISIBLE);
            tvDamageLavel.setText("ความเสียหาย: " + damageText);
            damage = true;
        } else { // Hide
            tvDamageLavel.setVisibility(View.GONE);
        }
        if (!damage && !detail) { // ไม่มีทั้งคู่ ให้ซ่อน linear
            findViewById(R.id.lnDescription).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lnDescription).setVisibility(View.VISIBLE);
        }
    }

    public void setAlert(String alertWord) {
        TextView tvAlert = findViewById(R.id.tvAlert);
        tvAlert.setText(alertWord);
        findViewById(R.id.lnAlert).setVisibility(View.VISIBLE);
    }

    /**
     * A button shows only when its background id is non-zero, even if its text or icon is set.
     * Icons show only for non-zero ids, and either icon makes lnButtom visible. Labels are always
     * applied.
     */
    public void init(DialogButtonPictureStyle newStyle) {

        if (newStyle.icLeftResId != 0) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(newStyle.icLeftResId);
            findViewById(R.id.lnButtom).setVisibility(View.VISIBLE);
        }
        if (newStyle.icRightResId != 0) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(newStyle.icRightResId);
            findViewById(R.id.lnButtom).setVisibility(View.VISIBLE);
        }

        tvLeft.setText(newStyle.txtLeft);
        tvRight.setText(newStyle.txtRight);

        if (newStyle.txtLeftColorResId != 0) {
            tvLeft.setTextColor(context.getResources().getColor(newStyle.txtLeftColorResId));
        }
        if (newStyle.txtRightColorResId != 0) {
            tvRight.setTextColor(context.getResources().getColor(newStyle.txtRightColorResId));
        }

        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        if (newStyle.txtLeftColorResId != 0) {
            tvLeft.setTextColor(context.getResources().getColor(newStyle.txtLeftColorResId));
        }

        if (newStyle.bgLeftResId != 0) { // Setted
            LnLeftPicture.setBackgroundResource(newStyle.bgLeftResId);
            LnLeftPicture.setVisibility(View.VISIBLE);
        } else { // Not set
            LnLeftPicture.setVisibility(View.GONE);
        }

        if (newStyle.bgRightResId != 0) {
            LnRightPicture.setBackgroundResource(newStyle.bgRightResId);
            LnRightPicture.setVisibility(View.VISIBLE);
        } else { // Not set
            LnRightPicture.setVisibility(View.GONE);
        }

        // When both buttons are visible, each gets equal weight and a 10 px inner margin, which
        // leaves a 20 px gap between them; when only one is visible, its existing layout params
        // are kept.
        if (LnLeftPicture.getVisibility() == View.VISIBLE && LnRightPicture.getVisibility() == View.VISIBLE) { // set margins
            paramsLeft.setMargins(0, 0, 10, 0);
            LnLeftPicture.setLayoutParams(paramsLeft);

            paramsRight.setMargins(10, 0, 0, 0);
            LnRightPicture.setLayoutParams(paramsRight);
        }

        // Handlers are attached whether or not their button is visible.
        LnRightPicture.setOnClickListener(newStyle.rightClicked);
        LnLeftPicture.setOnClickListener(newStyle.leftClicked);
    }

    /**
     * Changes the given style in place, turning the right button into a red retake button with a
     * camera icon and a fixed label, and returns the same object so it can go straight to init.
     * The left settings are untouched.
     */
    public DialogButtonPictureStyle setNewTakeAPhoto(DialogButtonPictureStyle style) {
        style.bgRightResId = R.drawable.btn_red_20;
        style.txtRight = "ถ่ายอีกครั้ง";
        style.icRightResId = R.drawable.ic_camera_white;
        return style;
    }

    /**
     * The callback runs after the dismissal and only on a back press; closing through the close
     * icon does not trigger it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(tempFileCallBack != null)
            tempFileCallBack.onDeleteTempFile();
    }

    public interface onDeleteTempFileCallBack{
        void onDeleteTempFile();
    }
}
