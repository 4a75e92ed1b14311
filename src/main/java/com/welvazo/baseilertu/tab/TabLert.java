/*
 * A tab screen for composing and sending an alert: a message, an optional photo with metadata read
 * from its EXIF tags, two service switches, chosen friends and groups, and the current location.
 * init wires the views and the two picker dialogs. The pickers fill selectedFriends and
 * selectedGroups, and populateView lays their name tokens out in wrapping rows. A picked or
 * captured photo goes through onActivityResult, where getMeta and readExif fill itemMeta and the
 * cropped result becomes lertImage. A Lert click passes through the getLert debounce to doLert,
 * which builds the XML request and sends it with RequestTask; onRequestCompleted shows any error
 * or resets the form through showLertResult.
 */
package com.welvazo.baseilertu.tab;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.CacheUtils;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.common.ItemMeta;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Group;
import com.welvazo.baseilertu.entity.LanguageHelper;
import com.welvazo.baseilertu.entity.User;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fragment tab that also acts as the AsyncListener for its own request; the location field it
 * reads is inherited from BaseTab and is filled in onConnected.
 */
public class TabLert extends BaseTab implements AsyncListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Elapsed-realtime stamp of the last accepted Lert tap; it changes only when a tap gets
     * through getLert.
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted Lert taps.
     */
    private final long MIN_CLICK_INTERVAL = 1000;
    Switch lertToBESCheckBox, lertToTrafficPoliceCheckBox;
    ImageView addFriend, addGroup, selectImage, imgLertToFb;
    TextView lertToBESMessageTextView, tvRoadLert, tvLertAmbulance;
    RelativeLayout lertToBESView, lertToTrafficPoliceView, layoutFb, layoutFriends, layoutGroups;
    LinearLayout Lert;
    ScrollView mainScrollView;
    TextView txtFriends, txtGroups, tvLert;
    EditText txtMessage;
    /**
     * The two selected lists persist across dialog openings, while items is rebuilt each time
     * either dialog opens and is shared by whichever picker opened last.
     */
    List<Item> selectedFriends, selectedGroups, items;
    /**
     * Token views drawn in the friend and group rows; they are rebuilt from the selected lists
     * only when a dialog's OK button is pressed.
     */
    List<View> fViews, gViews;
    AlertDialog mAlertDialog;
    ProgressDialog mProgressDialog;
    /**
     * Photo metadata filled by readExif; doLert reads it only when lertImage is set.
     */
    ItemMeta itemMeta;
    /**
     * Resized cropped photo to send, or null when no photo is attached; doLert checks it to choose
     * between a full image element and an empty one.
     */
    Bitmap lertImage;
    /**
     * uri points at tempFile and is handed to the image chooser; both are set only after the
     * camera permission check passes.
     */
    private Uri uri;
    private File tempFile;
    private DbHandler db;
    private LayoutInflater inflater;

    /**
     * Counter behind generateViewId, starting at 1 so no generated id is ever 0.
     */
    private AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private GoogleMap mMap;
    private MapFragment mMapFragment;
    LatLngBounds.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Kept so the dialog OK handlers can inflate token views after this method returns.
        this.inflater = inflater;
        db = new DbHandler(getContext());

        // Non-cancelable so the user can't dismiss it by tapping outside or pressing back;
        // onRequestCompleted and onPause close it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);

        permissions.checkPermissionsNotification();

        txtMessage = view.findViewById(R.id.lert_txtMessage);
        // Lets the multi-line message box scroll its own text inside the surrounding ScrollView.
        txtMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow ScrollView to intercept touch events.
                if (v.getId() == R.id.lert_txtMessage) {
                    // The request travels up through every ancestor, so the outer ScrollView stops
                    // taking the drag gesture while a finger is on the box.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking keeps only the action code, so the check also matches an up event
                    // that carries a pointer index in its high bits.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.performClick();
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the EditText's normal touch handling, such as cursor
                // placement and selection, in effect.
                return false;
            }
        });

        // Must run after txtMessage is bound, since setTextToView inside init sets its hint.
        init(view);

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_lert;
    }

    @Override
    public void onRequestCompleted(String response) {
        // Three outcomes: an XML body, the timeout sentinel string, or null; a null response
        // matches neither branch, so nothing is shown or dismissed.
        if (response != null && !response.equals(getString(R.string.error_timeout))) {

            DocumentBuilder builder;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            try {
                builder = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(
                        response));
                Document doc = builder.parse(is);

                // Any element named error anywhere in the reply counts as failure, whatever else
                // the reply holds.
                NodeList nList = doc.getElementsByTagName("error");
                if (nList.getLength() > 0) {
                    Utils.alertError(getActivity(), doc, mAlertDialog);
                    mProgressDialog.dismiss();
                } else {
                    showLertResult();
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null && response.equals(getString(R.string.error_timeout))) {
            String s = Utils.Alertmsg(getContext(), "msg_lert_failed");
            Utils.alert(getActivity(), s, mAlertDialog);
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean registerGMS() {
        return true;
    }

    public void init(View view) {
        // Binds every view, loads localized labels, and attaches the listeners for the switches,
        // image button and the two pickers.
        Lert = view.findViewById(R.id.getLert);
        tvLert = view.findViewById(R.id.tvLert);

        selectImage = view.findViewById(R.id.lert_imageOptions);
        lertToBESView = view.findViewById(R.id.lert_lertToBESView);
        lertToTrafficPoliceView = view.findViewById(R.id.lert_to_traffic_police_view);
        lertToBESCheckBox = view.findViewById(R.id.lert_lertToBES);
        lertToTrafficPoliceCheckBox = view.findViewById(R.id.lert_to_traffic_police);
        lertToBESMessageTextView = view.findViewById(R.id.lert_lertToBESMessageTextView);
        layoutFb = view.findViewById(R.id.lert_facebook);
        imgLertToFb = view.findViewById(R.id.lert_fb_selected);
        selectedFriends = new ArrayList<>();
        layoutFriends = view.findViewById(R.id.lert_friends);
        txtFriends = view.findViewById(R.id.lert_txtFriends);
        addFriend = view.findViewById(R.id.lert_addFriend);
        selectedGroups = new ArrayList<>();
        layoutGroups = view.findViewById(R.id.lert_groups);
        txtGroups = view.findViewById(R.id.lert_txtGroups);
        addGroup = view.findViewById(R.id.lert_addGroup);

        tvRoadLert = view.findViewById(R.id.tv_lert_road);
        tvLertAmbulance = view.findViewById(R.id.tv_lert_ambulance);

        // The Lert button runs the send path only when the length check below passes.
        Lert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the length of tvLert's current text: at 500 characters or more it
                // shows the waiting message, and otherwise it calls getLert.
                if (tvLert.getText().toString().length() >= 500) {
                    String s = Utils.Alertmsg(getContext(), "msg_lert_waiting");
                    Utils.alert(getContext(), s, mAlertDialog);
                } else {
                    getLert();
                }
            }
        });

        setTextToView();

        lertToTrafficPoliceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                lertToTrafficPoliceCheckBox.isChecked();
            }
        });

        // Shows the service detail text only while the BES switch is on and hides it with GONE so
        // it takes no layout space.
        lertToBESCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (lertToBESCheckBox.isChecked()) {
                    lertToBESMessageTextView.setVisibility(View.VISIBLE);
                } else {
                    lertToBESMessageTextView.setVisibility(View.GONE);
                }
            }
        });
        // Clears any photo left from an earlier view, so a new view starts with no attachment.
        lertImage = null;
        // Does nothing unless the camera permission check returns true; then a new temp file is
        // created as the target for the chosen picture.
        selectImage.setOnClickListener(v -> {
            if (permissions.checkPermissionsCamera()) {

                tempFile = ImageUtils.getTempFile(getActivity());
                // From Android N onward, a raw file Uri can't be handed to another app, so a
                // FileProvider content Uri is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getContext(), "com.welvazo.policeilu.fileprovider", tempFile);
                } else {
                    uri = Uri.fromFile(tempFile);
                }
                ImageUtils.showImageOptions(getActivity(), mAlertDialog, uri);
            }
        });

        fViews = new ArrayList<>();
        gViews = new ArrayList<>();

        // Opens a checklist of friends, marks those already picked, and rebuilds the token row
        // when OK is pressed.
        layoutFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.item_dialog, null);
                builder.setView(dialogView);
                builder.setTitle(R.string.friends);

                // The first load passes an empty search string; the search box below reloads the
                // list with the typed text.
                List<User> users = dataManager.getUsers(User.UserType.Friend, "");
                items = new ArrayList<>();
                for (User user : users) {
                    Item item = new Item(user.getId(), Utils.getUserName(user), "u_" + user.getId(), user.getImagePath(), user.getImageUrl());
                    // contains goes through Item.equals, which compares ids only, so a newly built
                    // Item is still found among earlier selections.
                    if (selectedFriends.contains(item))
                        item.setSelected(true);
                    items.add(item);
                }
                // The true flag makes the adapter's checkbox clicks update selectedFriends rather
                // than selectedGroups.
                final DialogAdapter adapter = new DialogAdapter(getActivity(), items, true);

                ListView itemList = dialogView.findViewById(R.id.dialog_items);
                itemList.setAdapter(adapter);
                // A tap anywhere on the row reads the checkbox's state before the tap to decide
                // between add and remove, then flips the box.
                itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CheckBox cb = view.findViewById(R.id.items_cb);
                        Item item = items.get(position);
                        if (!cb.isChecked()) {
                            item.setSelected(true);
                            selectedFriends.add(item);
                        } else {
                            item.setSelected(false);
                            selectedFriends.remove(item);
                        }
                        cb.toggle();
                    }
                });

                final EditText txtSearch = dialogView.findViewById(R.id.dialog_txtSearch);
                // Enter reloads the list in place; the adapter holds this same items list, so
                // notifyDataSetChanged is enough to show the results.
                txtSearch.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            List<User> users = dataManager.getUsers(User.UserType.Friend, txtSearch.getText().toString());
                            // Cleared rather than replaced, because the adapter keeps a reference
                            // to this exact list object.
                            items.clear();
                            for (User user : users) {
                                Item item = new Item(user.getId(), Utils.getUserName(user), "u_" + user.getId(), user.getImagePath(), user.getImageUrl());
                                if (selectedFriends.contains(item))
                                    item.setSelected(true);
                                items.add(item);
                            }
                            adapter.notifyDataSetChanged();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    }
                });

                // OK turns the whole current selection into fresh token views, replacing the old
                // ones.
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                fViews.clear();
                                for (Item item : selectedFriends) {
                                    View token = inflater.inflate(R.layout.item_token, null);
                                    TextView text = token.findViewById(R.id.text);
                                    text.setText(item.getName());
                                    // Each token's text view gets a new id from generateViewId, so
                                    // each token text has its own id.
                                    text.setId(generateViewId());
                                    fViews.add(token);
                                }
                                populateView(layoutFriends, txtFriends, addFriend, fViews, getActivity());
                            }
                        }
                );

                // Cancelling redraws the tokens from the last OK; toggles made in the dialog stay
                // in selectedFriends.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        populateView(layoutFriends, txtFriends, addFriend, fViews, getActivity());
                    }
                });

                AlertDialog dialog = builder.create();
                // Keeps the keyboard closed when the dialog opens, even though it contains the
                // search field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.show();
            }
        });

        // Same flow as the friend picker, built from dataManager groups and updating
        // selectedGroups and gViews.
        layoutGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.item_dialog, null);
                builder.setView(dialogView);
                builder.setTitle(R.string.groups);

                List<Group> groups = dataManager.getGroups("");
                items = new ArrayList<>();
                for (Group group : groups) {
                    // Group items also get a cache key of "u_" followed by the group id.
                    Item item = new Item(group.getId(), group.getGroupName(), "u_" + group.getId(), group.getImagePath(), group.getImageUrl());
                    if (selectedGroups.contains(item)) {
                        item.setSelected(true);
                    }
                    items.add(item);
                }
                final DialogAdapter adapter = new DialogAdapter(getActivity(), items, false);

                ListView itemList = dialogView.findViewById(R.id.dialog_items);
                itemList.setAdapter(adapter);
                itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CheckBox cb = view.findViewById(R.id.items_cb);
                        Item item = items.get(position);
                        if (!cb.isChecked()) {
                            item.setSelected(true);
                            selectedGroups.add(item);
                        } else {
                            item.setSelected(false);
                            selectedGroups.remove(item);
                        }
                        cb.toggle();
                    }
                });

                final EditText txtSearch = dialogView.findViewById(R.id.dialog_txtSearch);
                txtSearch.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                                (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            List<Group> groups = dataManager.getGroups(txtSearch.getText().toString());
                            items.clear();
                            for (Group group : groups) {
                                Item item = new Item(group.getId(), group.getGroupName(), "u_" + group.getId(), group.getImagePath(), group.getImageUrl());
                                if (selectedGroups.contains(item))
                                    item.setSelected(true);
                                items.add(item);
                            }
                            adapter.notifyDataSetChanged();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    }
                });

                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                gViews.clear();
                                for (Item item : selectedGroups) {
                                    View token = inflater.inflate(R.layout.item_token, null);
                                    TextView text = token.findViewById(R.id.text);
                                    text.setText(item.getName());
                                    text.setId(generateViewId());
                                    gViews.add(token);
                                }
                                populateView(layoutGroups, txtGroups, addGroup, gViews, getActivity());
                            }
                        }
                );

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        populateView(layoutGroups, txtGroups, addGroup, gViews, getActivity());
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.show();
            }
        });
    }

    /**
     * Loads localized texts from the JSON in language row 0 of the local database.
     */
    private void setTextToView() {
        db = new DbHandler(getContext());
        String lert = db.getLanguage(0).getLert();

        try {
            // getString throws on a missing key, so every field after the first missing key keeps
            // its layout text.
            JSONObject jsonObj = new JSONObject(lert);
            txtMessage.setHint(jsonObj.getString("ph_message"));
            tvRoadLert.setText(jsonObj.getString("lb_road_accident"));
            tvLertAmbulance.setText(jsonObj.getString("lb_ambulance_request"));
            lertToBESMessageTextView.setText(jsonObj.getString("lb_call_service_detail"));
            tvLert.setText(jsonObj.getString("title_request"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands out view ids from 1 up to 0x00FFFFFF without locking; the compare-and-set retries if
     * another caller moved the counter in between.
     */
    public int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // For example, when the counter holds 0x00FFFFFF, the call returns 0x00FFFFFF and
            // stores 1; when it holds 1, the call returns 1 and stores 2.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave tempFile, the preview and lertImage unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            // The camera result is read from tempFile, the file behind the uri given to the
            // chooser; EXIF is read before cropImage runs on the file.
            case ImageUtils.TAKE_PICTURE:
                getMeta(tempFile);
                ImageUtils.cropImage(getActivity(), tempFile);
                break;
            // The gallery picture is copied into tempFile so both sources reach the metadata and
            // crop steps through the same path; any failure is only logged.
            case ImageUtils.SELECT_PICTURE:
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    ImageUtils.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    getMeta(tempFile);
                    ImageUtils.cropImage(getActivity(), tempFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The cropped file is decoded before tempFile is deleted; the preview shows the full
            // crop, while lertImage gets the copy resized with a 600 by 600 limit.
            case ImageUtils.CROP_IMAGE:
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                Drawable d = Drawable.createFromPath(tempFile.getPath());
                selectImage.setImageDrawable(d);
                lertImage = ImageUtils.resizeImage(bitmap, 600, 600);
                if (tempFile.exists()) tempFile.delete();
                break;
        }
    }

    /**
     * Opens the file through the content resolver and hands the stream to ExifInterface; read
     * failures are logged and itemMeta stays as it was.
     */
    private void getMeta(File photo) {
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(Uri.fromFile(photo));
            ExifInterface exif = new ExifInterface(inputStream);
            readExif(exif);
        } catch (IOException e) {
            Log.e("meta_fail", e.getMessage());
        } finally {
            // Close errors are ignored so they don't replace the outcome of the read.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Builds a new ItemMeta from EXIF tags, the device display and the clock, falling back to
     * default values when a tag is missing or can't be parsed.
     */
    private void readExif(ExifInterface exif) {
        SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        itemMeta = new ItemMeta();
        // Default brightness used when the tag read below throws.
        String brightness_level = "0";


        try {
            // Keeps only the part before the slash of the tag value, so "123/100" becomes "123";
            // an absent tag leaves null, which roundedOrZero turns into "0".
            brightness_level = getTagString("BrightnessValue", exif);
            brightness_level = brightness_level.split("/")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getLatLong returns null when the photo has no GPS tags; the loop then throws and the
        // catch falls back to the device fix.
        try {
            List list = new ArrayList();
            for (double d : exif.getLatLong()) {
                list.add(Double.valueOf(d));
            }
            // Coordinates are stored as Double.toString text; the time zone is estimated from the
            // longitude.
            itemMeta.setLatitude(((Double) list.get(0)).toString());
            itemMeta.setLongitude(((Double) list.get(1)).toString());
            itemMeta.setTimezone(calculateTimeZone((Double) list.get(1)).toString());
        } catch (Exception e) {
            // With no EXIF position, the last device location is used, or 0 and 0 when that is
            // null too, and timezone "0" marks the zone for the device fallback below.
            e.printStackTrace();
            itemMeta.setLatitude(String.valueOf(location == null ? 0 : location.getLatitude()));
            itemMeta.setLongitude(String.valueOf(location == null ? 0 : location.getLongitude()));
            itemMeta.setTimezone("0");
        }
        itemMeta.setCamera_make(getTagString("Make", exif));
        itemMeta.setCamera_model(getTagString("Model", exif));
        // DPI values come from the device screen, not from the photo.
        itemMeta.setDpi_height(roundedOrZero(String.valueOf(getResources().getDisplayMetrics().ydpi)));
        itemMeta.setDpi_width(roundedOrZero(String.valueOf(getResources().getDisplayMetrics().xdpi)));
        itemMeta.setBrightness_level(roundedOrZero(brightness_level));
        itemMeta.setPixel_x_dimension(roundedOrZero(getTagString("PixelXDimension", exif)));
        itemMeta.setPixel_y_dimension(roundedOrZero(getTagString("PixelYDimension", exif)));
        itemMeta.setImage_composing(calculateOrientation(getTagString("Orientation", exif)));
        Date date = null;
        try {
            // The EXIF stamp is parsed in the device's default time zone and stored as whole
            // seconds since the epoch.
            date = exifDateFormat.parse(String.valueOf(getTagString("DateTime", exif)));
            itemMeta.setImage_datetime(String.valueOf(date.getTime() / 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                // Timestamp.toString gives a string such as "2000-01-02 03:04:05.678"; parse stops
                // after the seconds, so this is the current time cut to whole seconds.
                date = timestampFormat.parse(String.valueOf(new Timestamp(System.currentTimeMillis())));
                itemMeta.setImage_datetime(String.valueOf(date.getTime() / 1000));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        // A zero from the EXIF longitude also takes this branch, for example longitude 3.0 gives
        // 0.2, rounded to 0; the device offset in whole hours replaces it, so 5.5 hours becomes 5.
        if (itemMeta.getTimezone().equals("0")) {
            TimeZone tz = TimeZone.getDefault();
            itemMeta.setTimezone(String.valueOf(tz.getOffset(date.getTime()) / (1000 * 60 * 60)));
        }

    }

    /**
     * Turns a numeric string into a rounded integer string: "12.6" gives "13", while null, an
     * empty string or text that isn't a number gives "0".
     */
    private String roundedOrZero(String value) {
        String result = "0";
        if (value == null) {
            return result;
        } else {
            if (value.equals("")) {
                return result;
            } else {
                try {
                    result = String.valueOf(Math.round(Float.parseFloat(value)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Maps EXIF orientation codes "1" to "6" to the labels sent to the server; any other code
     * gives "Unknown", for example "6" gives "FaceDown".
     */
    private String calculateOrientation(String orient) {
        String result;
        switch (orient) {
            case "1":
                result = "Portrait";
                break;
            case "2":
                result = "PortraitUpsideDown";
                break;
            case "3":
                result = "LandscapeLeft";
                break;
            case "4":
                result = "LandscapeRight";
                break;
            case "5":
                result = "FaceUp";
                break;
            case "6":
                result = "FaceDown";
                break;
            default:
                result = "Unknown";
                break;
        }
        return result;
    }

    /**
     * Estimates a UTC offset in whole hours as longitude times 24 over 360, that is longitude
     * divided by 15, rounded half up.
     */
    private Integer calculateTimeZone(Double longitude) {
        // getLatLong() already gives west longitudes as negative values
        double value = longitude;
        // For example, -74.0 gives -4.93, rounded to -5, and 139.7 gives 9.31, rounded to 9.
        value *= 24;
        value /= 360;
        return (int) Math.round(value);
    }

    /**
     * Returns the raw tag text, or null when the photo lacks that tag.
     */
    private String getTagString(String tag, ExifInterface exif) {
        return exif.getAttribute(tag);
    }

    /**
     * Flow layout for tokens: places the label and the add button, then fills horizontal rows of
     * tokens, starting a new row below when the next token no longer fits.
     */
    private void populateView(RelativeLayout layout, View label, View addView, List<View> contents, Context context) {
        // Token views can't be added to a new parent while still attached, so they are detached
        // from the old rows before the rows are dropped.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof LinearLayout)
                ((LinearLayout) view).removeAllViews();
        }
        layout.removeAllViews();

        // The label and add button are re-added first so their ids are in the layout before the
        // row rules below refer to them.
        layout.addView(label);
        layout.addView(addView);

        // measure(0, 0) uses an unspecified spec, giving each view its natural wrap width;
        // totalWidth uses the width from the last layout pass.
        layout.measure(0, 0);
        int totalWidth = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        int remainingWidth = totalWidth - label.getMeasuredWidth() - addView.getMeasuredWidth();

        // The first row sits between the label and the add button, so its budget is the inner
        // width minus both.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, label.getId());
        lp.addRule(RelativeLayout.LEFT_OF, addView.getId());

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout tmpLayout = new LinearLayout(context);
        tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
        int id = generateViewId();
        tmpLayout.setId(id);

        // w is the running width of the current row, counting the token being tested.
        int w = 0, i = 0;
        while (i < contents.size()) {
            contents.get(i).measure(0, 0);//must call measure!
            w += contents.get(i).getMeasuredWidth();
            // For example, with a budget of 450 and tokens 200, 200 and 100 wide, the first two
            // fit at 200 and 400, and the third brings the sum to 500, so it starts a new row.
            if (w < remainingWidth) {
                tmpLayout.addView(contents.get(i), p);
                i++;
            } else {
                // A token wider than the whole first budget closes an empty first row and starts
                // the next row.
                layout.addView(tmpLayout, lp);
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, label.getId());
                lp.addRule(RelativeLayout.BELOW, addView.getId());
                // addRule keeps one anchor per verb, so this last BELOW call decides and the new
                // row sits under the previous row.
                lp.addRule(RelativeLayout.BELOW, id);

                tmpLayout = new LinearLayout(context);
                tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
                id = generateViewId();
                tmpLayout.setId(id);
                tmpLayout.addView(contents.get(i), p);

                tmpLayout.measure(0, 0);
                w = contents.get(i).getMeasuredWidth();
                // Rows after the first span the full width, so the budget resets to totalWidth and
                // w to the width of the token just placed.
                remainingWidth = totalWidth;

                i++;
            }
        }
        // The last row is added even when empty, so with no tokens a single empty row is placed.
        layout.addView(tmpLayout, lp);
    }

    /**
     * Builds the alert as an XML fragment from the form state and sends it; the reply comes back
     * through onRequestCompleted on this listener.
     */
    public void doLert() {
        boolean lertToBES = lertToBESCheckBox.isChecked();
        boolean lertToTrafficPolice = lertToTrafficPoliceCheckBox.isChecked();
        String lertXML;

        lertXML = "\t<lert>";
        lertXML += "\t\t<lertToBes>" + lertToBES + "</lertToBes>";
        lertXML += "\t\t<lertToTraffic>" + lertToTrafficPolice + "</lertToTraffic>";
        // The message is HTML-encoded before it goes into the note element; the other values are
        // written into the XML as they are.
        lertXML += "\t\t<note>" + TextUtils.htmlEncode(txtMessage.getText().toString()) + "</note>";
        // itemMeta was filled by readExif when this photo was picked, so its values describe the
        // attached picture.
        if (lertImage != null) {
            String imgEncoded = "";
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; the bytes are
                // then Base64-encoded, and a failure leaves imgEncoded empty.
                lertImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                imgEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The language element is written only inside this branch, so alerts without a photo
            // carry no language.
            lertXML += "\t\t<language>" + LanguageHelper.getInstance(getContext()).getDefaultLanguage() + "</language>";
            lertXML += "\t\t<image>";
            lertXML += "<metaData>";
            lertXML += "<latitude>" + itemMeta.getLatitude() + "</latitude>";
            lertXML += "<longitude>" + itemMeta.getLongitude() + "</longitude>";
            lertXML += "<timezone>" + itemMeta.getTimezone() + "</timezone>";
            lertXML += "<camera_make>" + itemMeta.getCamera_make() + "</camera_make>";
            lertXML += "<camera_model>" + itemMeta.getCamera_model() + "</camera_model>";
            lertXML += "<brightness_level>" + itemMeta.getBrightness_level() + "</brightness_level>";
            lertXML += "<dpi_width>" + itemMeta.getDpi_width() + "</dpi_width>";
            lertXML += "<dpi_height>" + itemMeta.getDpi_height() + "</dpi_height>";
            lertXML += "<pixel_x_dimension>" + itemMeta.getPixel_x_dimension() + "</pixel_x_dimension>";
            lertXML += "<pixel_y_dimension>" + itemMeta.getPixel_y_dimension() + "</pixel_y_dimension>";
            lertXML += "<image_datetime>" + itemMeta.getImage_datetime() + "</image_datetime>";
            lertXML += "<image_composing>" + itemMeta.getImage_composing() + "</image_composing>";
            lertXML += "</metaData>";
            lertXML += "\t\t\t<imageSource>" + imgEncoded + "</imageSource>";
            lertXML += "\t\t\t<postType>1</postType>";
            lertXML += "\t\t</image>";
        } else {
            lertXML += "\t\t<image/>";
        }
        // Uses the device fix from onConnected, with raw accuracy; the satellite and meter or yard
        // fields are always sent empty.
        if (location != null) {
            lertXML += "\t\t<location>";
            lertXML += "\t\t\t<latitude>" + location.getLatitude() + "</latitude>";
            lertXML += "\t\t\t<longitude>" + location.getLongitude() + "</longitude>";
            lertXML += "\t\t\t<satelliteNumber/>";
            lertXML += "\t\t\t<accuracy>" + location.getAccuracy() + "</accuracy>";
            lertXML += "\t\t\t<accuracyMeters/>";
            lertXML += "\t\t\t<accuracyYards/>";
            lertXML += "\t\t</location>";
        } else {
            lertXML += "\t\t<location/>";
        }
        lertXML += "\t\t<share>";
        lertXML += "\t\t\t<service/>";
        // The social flags are fixed values and do not depend on the layoutFb or imgLertToFb
        // views.
        lertXML += "\t\t\t<social shareToFacebook=\"true\" shareToTwitter=\"false\" />";
        // Only the selected friend and group ids are listed, with all="false" on both lists.
        lertXML += "\t\t\t<friends all=\"false\">";
        for (Item item : selectedFriends)
            lertXML += "        <friend id=\"" + item.getId() + "\" />";

        lertXML += "            </friends>";
        lertXML += "\t\t\t<groups all=\"false\">";
        for (Item item : selectedGroups)
            lertXML += "        <group id=\"" + item.getId() + "\" />";

        lertXML += "            </groups>";
        lertXML += "\t\t</share>";
        lertXML += "\t</lert>";
        // The XML is wrapped by Utils.generateOldRequest under the method name "ilertu.lerts-add"
        // together with the stored preferences.
        String request = Utils.generateOldRequest("ilertu.lerts-add", getActivity(), preferences, lertXML);

        // RequestTask shows its own progress dialog with the waiting message while the request
        // runs.
        RequestTask task = new RequestTask(getActivity(), this, "");
        task.setProgressDialogMessage(Utils.Alertmsg(getContext(), "msg_lert_waiting"));
        task.setShowProgressDialog(true);
        task.execute(Constants.URL_LERT, request);
    }


    /**
     * Resets the form after a successful send and shows a success dialog.
     */
    public void showLertResult() {
        txtMessage.setText("");
        // Token lists are cleared before populateView so the rows redraw empty, then the
        // selections are cleared so the next dialog starts with nothing marked.
        fViews.clear();
        populateView(layoutFriends, txtFriends, addFriend, fViews, getActivity());
        selectedFriends.clear();
        gViews.clear();
        populateView(layoutGroups, txtGroups, addGroup, gViews, getActivity());
        selectedGroups.clear();
        if (lertImage != null) {
            lertImage = null;
            selectImage.setImageResource(R.drawable.ic_take_photo);
        }

        String s = Utils.Alertmsg(getContext(), "msg_lert_success");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(s)
                .setCancelable(false)
                .setPositiveButton(Utils.Common(getActivity(), "btn_ok"), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        // Stored in mAlertDialog so onPause can dismiss it.
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Sets up the map once the map object is ready: a user marker at the last device fix, zoom
     * level 17, and the my-location layer.
     */
    private void initMap(View view) {
        // Returns early when the fragment is not attached, which can happen when the location
        // callback arrives late.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // With no fix, only a toast is shown and no marker is added.
                if (location == null) {
                    Toast.makeText(getActivity(), getString(R.string.no_gps_signal), Toast.LENGTH_LONG).show();
                } else {
                    mMap.clear();
                    LatLng myLocation;
                    // The marker icon is built from the user's image, cached under "u_" and the
                    // stored user id, or from the cached default avatar when that bitmap is null.
                    Bitmap bitmap = ImageUtils.getBitmap("u_" + preferences.getLong("pref_user_id", 0), me.getImagePath());
                    if (bitmap == null)
                        bitmap = CacheUtils.getBitmapFromMemCache("default_user", getActivity(), R.drawable.default_user);
                    Bitmap bitmapMarker = ImageUtils.getMarker(BitmapFactory.decodeResource(getResources(), R.drawable.marker_red), bitmap);
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    mMap.addMarker(new MarkerOptions().position(myLocation).title(getString(R.string.you_are_here)).icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker)));
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLocation, 17f);
                    mMap.animateCamera(cameraUpdate);

                    googleMap.setMyLocationEnabled(true);
                    // Returning false lets the map run its default action of centering on the
                    // device location.
                    mMap.setOnMyLocationButtonClickListener(() -> {
                        return false;
                    });
                    mMap.setOnMyLocationClickListener(location -> {
                    });
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        Log.d("Tablert", "onconnect google ");
        // Returns only when both fine and coarse location are denied; either one is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getContext());
        // The last location can be null, which readExif, doLert and initMap each handle as no fix.
        client.getLastLocation().addOnSuccessListener(location -> {
            this.location = location;
            initMap(null);
        });


    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }


    /**
     * Clears the map camera listener and closes open dialogs so none stay attached to a paused
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMap != null) {
            mMap.setOnCameraChangeListener(null);
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // mProgressDialog is created in onCreateView, so it is not null here.
        mProgressDialog.dismiss();
    }

    @Override
    protected String getTabTitle() {
        db = new DbHandler(getContext());
        String title = getString(R.string.sign_in);
        String lert = db.getLanguage(0).getLert();

        try {
            JSONObject jsonObj = new JSONObject(lert);
            title = jsonObj.getString("title_lert");
        } catch (Exception ex) {
            Log.d("error title", "error" + ex);
        }
        return title;
    }

    /**
     * Debounces the Lert button using monotonic elapsed time, so changes to the wall clock don't
     * affect it.
     */
    public void getLert() {
        // For example, after an accepted tap at 5000 ms, a tap at 5600 is ignored, since 600 is
        // under 1000, and a tap at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        doLert();
    }

    /**
     * One row in a picker dialog; isSelected drives the row checkbox when the adapter binds it.
     */
    public class Item {
        private long id;
        private String name, cacheKey, imagePath, imageUrl;
        private boolean isSelected;


        public Item(long id, String name, String cacheKey, String imagePath, String imageUrl) {
            this.id = id;
            this.name = name;
            this.cacheKey = cacheKey;
            this.imagePath = imagePath;
            this.imageUrl = imageUrl;
            this.isSelected = false;
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o instanceof Item && id == ((Item) o).id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCacheKey() {
            return cacheKey;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Caches a row's child views in the row tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private CheckBox cb;
        private ImageView image;
        private TextView name;
    }

    /**
     * Binds Items to checklist rows; selectFriend picks which outer selected list checkbox clicks
     * update.
     */
    public class DialogAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        public ImageLoader imageLoader;
        private boolean selectFriend;
        /**
         * Replaced in the constructor by the caller's list, so in-place changes to that list
         * appear after notifyDataSetChanged.
         */
        private List<Item> items = new ArrayList<>();

        public DialogAdapter(Context context, List<Item> items, boolean selectFriend) {
            layoutInflater = LayoutInflater.from(context);
            this.items = items;
            this.selectFriend = selectFriend;
            imageLoader = new ImageLoader(context, R.drawable.noimg);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since the list contents change with each search.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Item item = items.get(position);
            ViewHolder viewHolder;
            if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = layoutInflater.inflate(R.layout.item_option, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.cb = convertView.findViewById(R.id.items_cb);
                viewHolder.image = convertView.findViewById(R.id.items_image);
                viewHolder.name = convertView.findViewById(R.id.items_name);
                convertView.setTag(viewHolder);
            }
            // Loads the avatar at 128 by 128 under the item's cache key.
            imageLoader.displayImage(viewHolder.image, item.getCacheKey(), item.getImagePath(), item.getImageUrl(), 128, 128);
            viewHolder.name.setText(item.getName());
            // The checked state is set before the click listener is replaced, and setChecked does
            // not trigger OnClickListener.
            viewHolder.cb.setChecked(item.isSelected());
            // A new listener is attached on every bind, so a recycled row acts on the item it now
            // shows.
            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        if (selectFriend)
                            selectedFriends.add(item);
                        else
                            selectedGroups.add(item);
                    } else {
                        if (selectFriend)
                            selectedFriends.remove(item);
                        else
                            selectedGroups.remove(item);
                    }
                }
            });
            return convertView;
        }
    }

}
