/*
 * Fills a result panel with an optional icon, a title, a description and one or two buttons, and
 * can also fill a separate dialog section with a title and a message. Each setView overload works
 * the same way: any widget whose input is empty (icon id 0, or null or empty text) is hidden, and
 * the rest are shown and filled. This lets the same panel be reused by calling setView again. When
 * the icon is the waiting drawable, the icon spins with a rotate animation. The widget fields must
 * be bound by ItemResultView_ViewBinding before any method here runs, and the activity field is
 * inherited from BaseView.
 */
package com.welvazo.baseilertu.oic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.GraphDialog;

public class ItemResultView extends BaseView {

    @BindView(R.id.btn)
    public Button btn;
    /**
     * Shown only when isShowBackBtn is true, and it then shares onClickListener with btn, so that
     * listener has to tell the two apart by the clicked view.
     */
    @BindView(R.id.btn_back)
    public Button btnBack;
    @BindView(R.id.tv_result_title)
    public TextView tvTitle;
    @BindView(R.id.tv_result_desc)
    public TextView tvDesc;
    /**
     * The screen title and message are written only by setViewScreen, and they sit inside
     * lnDialog.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitleScreen;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    /**
     * setViewScreen makes this section visible, and nothing in this class hides it again.
     */
    @BindView(R.id.ln_dialog)
    public LinearLayout lnDialog;
    @BindView(R.id.iv_result_icon)
    public ImageView ivIcon;

    /**
     * Passes the context and the root view to BaseView; the other constructor passes an activity
     * instead.
     */
    public ItemResultView(Context context, View view) {
        super(context,view);

    }
    public ItemResultView(Activity activity) {
        super(activity);

    }
    /**
     * Example: setView(0, "Done", null, "", false, l) hides the icon, the description and the main
     * button, and shows only the bold title. With isShowBackBtn true, both buttons get the
     * listener and btn is shown even when textBtn is null or empty.
     */
    public void setView(int resIdIcon, String headText, String descText, String textBtn, boolean isShowBackBtn,  final View.OnClickListener onClickListener) {
        //reset animation
        ivIcon.clearAnimation();
        //set button
        if(isShowBackBtn){
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(onClickListener);

            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(onClickListener);
            btn.setText(textBtn);
        }else {
            // The null test runs first, so a null text counts as empty and the equals call never
            // runs on null.
            if(textBtn == null || textBtn.equals("")){
                btn.setVisibility(View.GONE);
            }else{
                btn.setVisibility(View.VISIBLE);
                btn.setText(textBtn);
                btn.setOnClickListener(onClickListener);
            }
        }
        // show icon result
        if(resIdIcon == 0 ){
            // Resource id 0 is never a valid Android resource, so it stands for no icon.
            ivIcon.setVisibility(View.GONE);
        }else{
            ivIcon.setImageResource(resIdIcon);
            ivIcon.setVisibility(View.VISIBLE);
        }

        //show and set title
        if(headText == null || headText.isEmpty()){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(headText);
            // Keeps the current typeface family and only adds bold.
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }

        //show and set description
        if(descText == null || descText.isEmpty()){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(descText);
        }

        // Matched by resource id, so only that exact drawable spins; clearAnimation above stops
        // any rotation left from an earlier call.
        if(resIdIcon == R.drawable.ic_waiting){
            Animation animRotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
            ivIcon.startAnimation(animRotate);
        }


    }

    /**
     * Uses the same hide-or-fill rules as the first overload but has no back button, so btn is
     * shown only for a non-empty textBtn, and the title typeface is left as it is.
     */
    public void setView(int resIdIcon, String headText, String descText, String status, String lastUpdate, String textBtn,  final View.OnClickListener onClickListener) {

        //show icon result
        if(resIdIcon == 0 ){
            ivIcon.setVisibility(View.GONE);
        }else{
            ivIcon.setImageResource(resIdIcon);
            ivIcon.setVisibility(View.VISIBLE);
        }
        //show and set title
        if(headText == null || headText.isEmpty()){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(headText);
        }

        //show and set description
        if(descText == null || descText.isEmpty()){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(descText);
        }



        if(textBtn == null || textBtn.equals("")){
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.VISIBLE);
            btn.setText(textBtn);
            btn.setOnClickListener(onClickListener);
        }


        if(resIdIcon == R.drawable.ic_waiting){
            Animation animRotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
            ivIcon.startAnimation(animRotate);
        }


    }

    /**
     * With a dialog, the title and message come from its add-car-success screen; without one, they
     * come from fixed string resources.
     */
    public void setViewScreen(GraphDialog dialog){
        lnDialog.setVisibility(View.VISIBLE);
        if(dialog != null){
            // For a non-null dialog, getScreenAddCarSuccess() must return a non-null screen,
            // because its getters are called directly.
            tvTitleScreen.setText(dialog.getScreenAddCarSuccess().getTitle());
            tvMessage.setText(dialog.getScreenAddCarSuccess().getMessage());
        }else{
            tvTitleScreen.setText(activity.getString(R.string.msg_screen_temp_title));
            tvMessage.setText(activity.getString(R.string.msg_screen_temp));

        }

    }


}
