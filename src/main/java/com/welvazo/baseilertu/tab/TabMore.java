/*
 * Builds the "More" tab, with rows for profile, settings, call and privacy policy, and a list of
 * other apps that opens each app or its store page. Labels come from JSON strings held per
 * language in DbHandler. A failed parse only logs, which leaves a label null or at its default.
 * Confirming sign-out in the profile dialog sets currentTask and sends a request. On a successful
 * reply, onRequestCompleted resets the language, clears preferences but keeps the push
 * registration id, deletes stored pictures and returns to SignIn.
 */
package com.welvazo.baseilertu.tab;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.Call;
import com.welvazo.baseilertu.activity.ChangePassword;
import com.welvazo.baseilertu.activity.EditProfile;
import com.welvazo.baseilertu.activity.Settings;
import com.welvazo.baseilertu.activity.SignIn;
import com.welvazo.baseilertu.adapter.CustomAdapter;
import com.welvazo.baseilertu.adapter.MoreAdapter;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.realm.database.TaskPictureDB;
import com.welvazo.baseilertu.push.PushUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class TabMore extends BaseTab implements AsyncListener, MoreAdapter.ClickListener{

    /**
     * currentTask starts at 0, so onRequestCompleted acts on a successful reply only after
     * sign-out was confirmed and currentTask was set to SIGN_OUT.
     */
    private final int SIGN_OUT = 1;
    private int currentTask = 0;

    LinearLayout profile;
    LinearLayout settings;
    LinearLayout call;
    LinearLayout policy;
    TextView tvPolicy;

    AlertDialog mAlertDialog;

    DbHandler db;

    /**
     * This list lives in the fragment rather than the view, so it survives view recreation. The
     * size check in onCreateView stops initData from adding the ClaimDi item a second time.
     */
    List<MoreItem> navs = new ArrayList<>();
    MoreAdapter moreAdapter;
    RecyclerView mGridView;

    /**
     * setNameAppMore fills these labels in key order, and each stays null if parsing stops before
     * its key.
     */
    String claimdiLabel;
    String aunjaiLabel;
    String besLabel;
    String thaiLabel;
    String thaiSmileLabel;
    String sbpacLabel;
    String hatyaiLabel;
    String kruLabel;
    String highwayLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_more;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // mGridView must be assigned before addText runs, because addText looks up a title inside
        // it.
        mGridView = view.findViewById(R.id.gv_more);

        profile = view.findViewById(R.id.profile);
        settings = view.findViewById(R.id.setting);
        call = view.findViewById(R.id.icall);
        policy = view.findViewById(R.id.policy);

        policy.setVisibility(View.VISIBLE);

        addText(view);

        // Items are built only on the first view creation. Later views reuse the same items and
        // their labels, even if the language has changed since.
        if (navs.size() == 0) initData();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mGridView.setLayoutManager(mLayoutManager);

        // A new adapter is made for each view but shares the same navs list. Taps on it come back
        // to this fragment through itemClicked.
        moreAdapter = new MoreAdapter(getActivity(), navs);
        moreAdapter.setClickListener(this);
        mGridView.setAdapter(moreAdapter);

        return view;
    }

    /**
     * Sets the fixed row titles and wires click handlers for the profile, settings, call and
     * policy rows. The policy title and URL are strings fetched by key through Utils.Common.
     */
    private void addText(View v) {

        TextView tvProfile = v.findViewById(R.id.profile_title);
        TextView tvSetting = v.findViewById(R.id.setting_title);

        tvPolicy = v.findViewById(R.id.policy_title);
        tvPolicy.setText(Utils.Common(getContext(), "lb_privacy_policy"));

        db = new DbHandler(getContext());

        String more = db.getLanguage(0).getMore();

        // Both titles share one try block, so if ph_profile is missing the setting title is also
        // left with its layout text.
        try {
            JSONObject jsonObject = new JSONObject(more);

            tvProfile.setText(jsonObject.getString("ph_profile"));
            tvSetting.setText(jsonObject.getString("ph_setting"));
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }


        TextView tvCall = mGridView.findViewById(R.id.icall_title);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfileOpions();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Settings.class);
                startActivity(intent);
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Call.class);
                startActivity(intent);
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.Common(getContext(),"link_policy")));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * The package manager returns null when the package is not installed or has no launch entry.
     * In that case the store page is opened instead.
     */
    public void openApp(String packageName) {
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openPlayStore(packageName);
        } else {
            startActivity(intent);
        }
    }

    /**
     * The market: scheme is handled only by a store app. Without one, startActivity throws
     * ActivityNotFoundException and the same details page is opened over the web.
     */
    public void openPlayStore(String packageName) {
        try {
            Intent playstore = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(playstore);
        } catch (ActivityNotFoundException anfe) {
            Intent playstore2 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(playstore2);
        }
    }

    /**
     * Reads the app labels from the "setting" JSON of getLanguage(0). getString throws on the
     * first missing key, so that label and every later one stay null, while earlier ones keep
     * their values.
     */
    public void setNameAppMore() {
        db = new DbHandler(getContext());

        String setting = db.getLanguage(0).getSetting();

        try {
            JSONObject jsonObject = new JSONObject(setting);
            claimdiLabel = jsonObject.getString("lb_claimdi");
            aunjaiLabel = jsonObject.getString("lb_aunjai");
            besLabel = jsonObject.getString("lb_bes");
            thaiLabel = jsonObject.getString("lb_thai");
            thaiSmileLabel = jsonObject.getString("lb_thai_smile");
            sbpacLabel = jsonObject.getString("lb_sbpc");
            hatyaiLabel = jsonObject.getString("lb_hatyai");
            kruLabel = jsonObject.getString("lb_kru_aunjai");
            highwayLabel = jsonObject.getString("lb_hight_way");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
    }

    public void initData() {
        // This must run first so claimdiLabel is set. If the setting JSON fails to parse, the ClaimDi
        // item gets a null name.
        setNameAppMore();
        // This is the only item added to navs in this class, so position 0 in itemClicked resolves
        // to ClaimDi.
        MoreItem nav = new MoreItem(MoreId.ClaimDi, claimdiLabel, getResources().getDrawable(R.drawable.more_claimdi));
        navs.add(nav);
    }

    /**
     * Shows a four-row dialog, and the index passed to the click handler follows the order of
     * items. 0 opens EditProfile, 1 opens ChangePassword, 2 asks to confirm sign-out, and 3
     * (cancel) matches no case, so it only dismisses.
     */
    public void showProfileOpions() {
        db = new DbHandler(getContext());
        String more = db.getLanguage(0).getMore();

        String edit_name = null;
        String change_pwd = null;
        String sign_out = null;
        String title = null;

        // If the JSON fails to parse, the dialog is still built, with null labels and a null
        // title.
        try {
            JSONObject jsonObject = new JSONObject(more);

            edit_name = jsonObject.getString("ph_edit_profile");
            change_pwd = jsonObject.getString("ph_change_password");
            sign_out = jsonObject.getString("ph_sign_out");

            title = jsonObject.getString("tile_popup_profile");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }


        final CustomAdapter.Item[] items = {
                new CustomAdapter.Item(edit_name, R.drawable.edit_profile),
                new CustomAdapter.Item(change_pwd, R.drawable.change_password),
                new CustomAdapter.Item(sign_out, R.drawable.sign_out),
                new CustomAdapter.Item(Utils.Common(getContext(), "btn_cancel"), 0)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);
        builder.setAdapter(CustomAdapter.getAdapter(getActivity(), items), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Dismissing first means the options dialog is already closed when the next screen
                // or the confirm dialog appears.
                dialog.dismiss();
                switch (item) {
                    case 0:
                        Intent intent = new Intent(getActivity(), EditProfile.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intentChange = new Intent(getActivity(), ChangePassword.class);
                        startActivity(intentChange);
                        break;
                    case 2:
                        AlertDialog.Builder builderDialog = new AlertDialog.Builder(getActivity());

                        builderDialog.setMessage(Utils.Alertmsg(getContext(), "msg_logout_confirm"))
                                .setPositiveButton(Utils.Common(getContext(), "btn_ok"), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        // Set before the request starts, so the reply is handled
                                        // as a sign-out result.
                                        currentTask = SIGN_OUT;

                                        PushUtils pushUtils = new PushUtils(getContext());

                                        // Push registration is removed here, before the server
                                        // replies, so it happens even if sign-out then fails.
                                        pushUtils.unRegis();


                                        String request = Utils.generateOldRequest("ilertu.user-sign-out", getActivity(), preferences, "");

                                        new RequestTask(getActivity(), TabMore.this).execute(Constants.URL_SIGN_OUT, request);

                                    }
                                }).setNegativeButton(Utils.Common(getContext(), "btn_cancel"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        // The confirm dialog replaces mAlertDialog, so onPause dismisses the
                        // dialog currently on screen rather than the options dialog already
                        // dismissed.
                        mAlertDialog = builderDialog.create();
                        mAlertDialog.show();
                }
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    @Override
    public void onPause() {
        // Dismisses the last dialog this class created, so none stays attached once the fragment
        // pauses.
        if (mAlertDialog != null) mAlertDialog.dismiss();
        super.onPause();
    }

    /**
     * Falls back to the sign_in string resource and switches to title_more only when the "more"
     * JSON parses and has that key.
     */
    @Override
    protected String getTabTitle() {

        db = new DbHandler(getContext());

        String title = getString(R.string.sign_in);
        String more = db.getLanguage(0).getMore();

        try {
            JSONObject jsonObject = new JSONObject(more);

            title = jsonObject.getString("title_more");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }

        return title;
    }

    @Override
    public void onRequestCompleted(String outputDoc) {

        if (outputDoc != null) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // Using factory get an instance of document builder
            DocumentBuilder documentBuilder;
            // Parse or handling errors are caught and only printed, so the user sees no message
            // and stays signed in locally.
            try {
                documentBuilder = dbf.newDocumentBuilder();
                // create instance of DOM
                Document dom = documentBuilder.parse(new InputSource(new StringReader(outputDoc)));

                if (dom.getElementsByTagName("errorDesc").getLength() > 0) {
                    Utils.alertError(getActivity(), dom, mAlertDialog);
                } else {
                    if (currentTask == SIGN_OUT) {
                        // sign out success, clear pref data but keep the registration id
                        selectLanguage();
                        // The id is read before clear(). SharedPreferences applies clear() before
                        // the puts in the same editor, whatever the call order, so the id written
                        // back survives.
                        String registration_id = preferences.getString("pref_registration_id", "");

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.putString("pref_registration_id", registration_id);
                        editor.apply();

                        // Clears the stored account data after the preferences reset, so no
                        // account id is left behind.
                        clearData();

                        // close current page
                        getActivity().finish();

                        Intent intent = new Intent(getActivity(), SignIn.class);
                        // If SignIn is already in the back stack, the activities above it are
                        // removed and that instance is brought to the front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes language "0" into the shared preferences. commit writes synchronously, unlike the
     * apply calls used elsewhere in this class.
     */
    public void selectLanguage(){
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("language", "0");
        editor.commit();
    }

    /**
     * Replaces whatever is in the R.id.view container with a new TabCall. commit schedules the
     * change rather than running it at once.
     */
    public void openCall() {
        TabCall call = new TabCall();
        FragmentTransaction ftransaction = getFragmentManager().beginTransaction();
        ftransaction.replace(R.id.view, call);
        ftransaction.commit();
    }

    /**
     * Removes pref_acc_id from the default preferences and deletes the pictures held by
     * TaskPictureDB.
     */
    private void clearData() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.remove("pref_acc_id");
        editor.apply();

        TaskPictureDB task = new TaskPictureDB();
        task.deletePictures();
    }

    /**
     * Tags each external app entry. itemClicked maps each value to exactly one package name.
     */
    public enum MoreId {
        Aunjai,
        Bes,
        Thai,
        ThaiSmile,
        Police,
        ClaimDi,
        SBPAC,
        Hatyai,
        KruAunjai,
        Highway
    }

    /**
     * position indexes navs directly, so adapter positions must follow the order of navs. An index
     * past its end throws.
     */
    @Override
    public void itemClicked(View v, int position) {

        switch (navs.get(position).getId()) {
            case Aunjai:
                openApp("com.welvazo.aunjaiilu");
                break;
            case Bes:
                openApp("com.welvazo.besilu");
                break;
            case Thai:
                openApp("com.welvazo.thaiilertu");
                break;
            case ThaiSmile:
                openApp("com.welvazo.thaismileilertu");
                break;
            case Police:
                openApp("com.welvazo.policeilu");
                break;
            case ClaimDi:
                openApp("anywaretogo.claimdiconsumer");
                break;
            case SBPAC:
                openApp("com.welvazo.sbpachomeilu");
                break;
            case Hatyai:
                openApp("com.welvazo.hatyaiilu");
                break;
            case KruAunjai:
                openApp("com.welvazo.kruaunjaiilu");
                break;
            case Highway:
                openApp("com.welvazo.highwayilu");
                break;
        }
    }

    /**
     * A non-static inner class, so each item holds a reference to its TabMore. It pairs the id
     * used to dispatch clicks with a label and an icon.
     */
    public class MoreItem {
        private String name;
        private Drawable image;
        private MoreId id;

        public MoreItem(MoreId id, String name, Drawable drawable) {
            this.id = id;
            this.name = name;
            this.image = drawable;
        }

        public MoreId getId() {
            return id;
        }

        public void setId(MoreId id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Drawable getImage() {
            return image;
        }

        public void setImage(Drawable image) {
            this.image = image;
        }
    }

}
