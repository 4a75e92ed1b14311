/*
 * Shows an untitled, non-cancelable loading dialog on a transparent window whose only content is
 * layout_loading, starting its frame animation as soon as the dialog is built.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.welvazo.baseilertu.R;

public class CustomProgressDialog extends Dialog {

    private Context context;

    public CustomProgressDialog(Context context) {

        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.layout_loading);
        setCancelable(false);
        ImageView imageView = this.findViewById(R.id.iv_loading);
        // The cast needs the background of iv_loading to be an AnimationDrawable, or construction
        // fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

}
