/*
 * Plain holder for a two-button dialog: a click listener, background, icon, label text and text
 * color resource for each side, starting at 0 or an empty string.
 */
package com.welvazo.baseilertu.oic.entity;

import android.view.View;

public class DialogButtonPictureStyle {
    public View.OnClickListener leftClicked;
    public View.OnClickListener rightClicked;

    public int bgRightResId =0;
    public int bgLeftResId=0;
    public int icRightResId=0;
    public int icLeftResId=0;
    public String txtLeft="";
    public String txtRight="";
    public int txtLeftColorResId=0;
    public int txtRightColorResId=0;

}
