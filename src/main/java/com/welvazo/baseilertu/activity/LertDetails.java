/*
 * Shows one alert received as a parcel: the poster's image and name, an optional picture, the
 * message text, the coordinates, the station and one row per reply. onCreate fills every view once
 * from that parcel and never reloads it. getLayoutId and getActivityTitle give the base activity
 * its layout and title. The title is read from the language JSON stored in the local database and
 * falls back to a string resource.
 */
package com.welvazo.baseilertu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.dto.LertMessage;
import com.welvazo.baseilertu.dto.LertReply;

import org.json.JSONObject;

/**
 * One lert (extra "lert") with its replies.
 */
public class LertDetails extends BaseActivity {

    /**
     * The lert_type of a claim lert's note.
     */
    public static final String LERT_TYPE_MECLAIM = "MECLAIM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; without "lert" this is null and the first getter call throws.
        LertMessage lert = getIntent().getParcelableExtra("lert");
        ImageLoader imageLoader = new ImageLoader(this, R.drawable.default_user);

        imageLoader.displayImage((ImageView) findViewById(R.id.lertdetail_user_image), lert.getUserImageUrl());
        ImageView lertImage = findViewById(R.id.lertdetail_image);
        // An empty image URL skips the download and leaves the picture view with the visibility
        // set in the layout.
        if (!lert.getLertImageUrl().equals("")) {
            lertImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(lertImage, lert.getLertImageUrl());
        }
        ((TextView) findViewById(R.id.lertdetail_username)).setText(lert.getUsername());
        ((TextView) findViewById(R.id.lertdetail_date)).setText(lert.getSharedDatetime());

        String text = lert.getNote();
        LertMessage.NoteDetail note = lert.getNoteDetail();
        if (note != null) {
            // For a claim note, the two claim renderings (true, then false) are joined by a
            // newline and trimmed, so an empty one leaves no blank line. Other note types use
            // toDisplay. Without a note detail the raw note is used, and a null or empty result
            // shows the default message.
            text = LERT_TYPE_MECLAIM.equals(note.getLertType())
                    ? (note.toDisPlayClaim(true) + "\n" + note.toDisPlayClaim(false)).trim() : note.toDisplay();
        }
        ((TextView) findViewById(R.id.lertdetail_message)).setText(
                text == null || text.isEmpty() ? getString(R.string.default_lert_message) : text);
        ((TextView) findViewById(R.id.lertdetail_place)).setText(
                getString(R.string.lert_place, lert.getLatitude(), lert.getLongitude()));
        ((TextView) findViewById(R.id.lertdetail_station)).setText(lert.getStationName());

        LinearLayout replies = findViewById(R.id.lertdetail_replies);
        LayoutInflater inflater = getLayoutInflater();
        for (LertReply reply : lert.getReplies()) {
            // With attachToRoot false the row gets the container's layout params, and it is
            // attached only once, by the addView call below.
            View row = inflater.inflate(R.layout.lv_lert_reply, replies, false);
            ((TextView) row.findViewById(R.id.reply_name)).setText(reply.getStationName());
            ((TextView) row.findViewById(R.id.reply_text)).setText(reply.getMessage());
            ((TextView) row.findViewById(R.id.reply_date)).setText(reply.getReplyDateTime() + "  " + reply.getStatus());
            replies.addView(row);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_lert_details;
    }

    @Override
    protected String getActivityTitle() {
        String title = getString(R.string.lert_details);
        try {
            // Parses the lert JSON of language row 0 and takes title_response. Any failure, such
            // as no row, bad JSON or a missing key, keeps the resource title set above.
            title = new JSONObject(new DbHandler(this).getLanguage(0).getLert()).getString("title_response");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
