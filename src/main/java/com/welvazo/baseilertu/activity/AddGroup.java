/*
 * Creates a group from a typed name and an optional photo. changeImage opens a camera-or-gallery
 * chooser aimed at a temp file. onActivityResult crops that file and keeps a resized bitmap in
 * mBitmap. addGroup validates the name, encodes the bitmap as Base64 PNG and sends both in one XML
 * request. When the reply carries a group element, it is saved through dataManager and the screen
 * finishes with RESULT_OK.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AddGroup extends BaseActivity implements AsyncListener {

    /**
     * The resized crop kept for upload; until a crop completes it stays null, and addGroup then
     * sends no image data.
     */
    Bitmap mBitmap;
    private File tempFile;

    ImageView mImageView;
    AlertDialog mAlertDialog;
    EditText mEditText;

    DbHandler db;
    TextView groupName;
    Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.act_addgroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mImageView = findViewById(R.id.addgroup_imageViewPhoto);
        mEditText = findViewById(R.id.addgroup_txtGroupId);
        submitButton = findViewById(R.id.addgroup_btnAdd);

        Bitmap default_photo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_take_photo);
        mImageView.setImageDrawable(ImageUtils.getRoundedBitmap(this, default_photo));

        db = new DbHandler(this);
        String groupJson = db.getLanguage(0).getiGroup();
        try {
            JSONObject object = new JSONObject(groupJson);
            String name = object.getString("lb_group_name");
            mEditText.setHint(name);
            String btn = object.getString("bt_add_group");
            submitButton.setText(btn);
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
    }

    public void changeImage(View v) {
        // The chooser opens only when the camera permission check returns true; otherwise the tap
        // does nothing here.
        boolean isCheck = permissions.checkPermissionsCamera();
        if (isCheck) {
            // Both the camera and gallery flows use this one file. TAKE_PICTURE crops it,
            // SELECT_PICTURE copies the picked image into it first, and CROP_IMAGE reads the
            // cropped result and deletes it.
            tempFile = ImageUtils.getTempFile(this);

            Uri outputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(this, "com.welvazo.policeilu.fileprovider", tempFile);
            } else {
                outputUri = Uri.fromFile(tempFile);
            }

            ImageUtils.showImageOptions(this, mAlertDialog, outputUri);
        }
    }

    public void addGroup(View view) {
        if (validate()) {
            String imageSource = "";

            // With no cropped image, or if compression throws, imageSource stays empty and the
            // group is still created without a picture.
            if (mBitmap != null) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT
                    // output contains line breaks, which end up inside the imageSource element.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] byteArray = out.toByteArray();

                    imageSource = Base64.encodeToString(byteArray, Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The name is HTML-escaped before going into the XML body; the image and fixed
            // grouptype elements follow it.
            String xml = "<groupname>" + TextUtils.htmlEncode(mEditText.getText().toString()) + "</groupname>";
            xml += "" +
                    "\t\t<image>" +
                    "\t\t\t<imageSource>" + imageSource + "</imageSource>" +
                    "\t\t</image>";
            xml += "<grouptype>T</grouptype>";
            String sXml = Utils.generateRequest("shoplomo.group-add", AddGroup.this, preferences, "", xml);

            RequestTask requestTask = new RequestTask(this, this);
            requestTask.execute(new String[]{Constants.URL_ADD_GROUP_TOUR, sXml});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled camera, gallery or crop step leaves the shown image and mBitmap as they
        // were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            // photo taken with the camera
            case ImageUtils.TAKE_PICTURE:
                ImageUtils.cropImage(this, tempFile);
                break;
            // image picked from the gallery
            case ImageUtils.SELECT_PICTURE:
                try {
                    // The picked image is copied into tempFile so the crop works on the same local
                    // file as in the camera path.
                    Uri pickedImageUri = intent.getData();
                    InputStream inputStream = getContentResolver().openInputStream(pickedImageUri);
                    // If the content resolver gives no stream, the crop is skipped and the current
                    // image stays.
                    if (inputStream != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        ImageUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();

                        ImageUtils.cropImage(this, tempFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // cropped image
            case ImageUtils.CROP_IMAGE:
                // The full cropped image is shown. Only the result of resizeImage with 600 by 600
                // is kept for upload.
                final Bitmap photo = BitmapFactory.decodeFile(tempFile.getPath());
                mImageView.setImageBitmap(photo);

                mBitmap = ImageUtils.resizeImage(photo, 600, 600);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                break;
        }
    }

    @Override
    public void onRequestCompleted(String xml) {
        if (xml != null) {
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(xml));
                doc = db.parse(is);

                // When the reply has an errorDesc element, the error is shown and the screen stays
                // open.
                if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                    Utils.alertError(this, doc, mAlertDialog);
                } else {
                    NodeList nList = doc.getElementsByTagName("V3group");

                    // Only the first V3group element is saved. Without one the screen stays open
                    // and shows no message.
                    if (nList.getLength() > 0) {
                        Element ele = (Element) nList.item(0);
                        dataManager.saveGroup(ele);

                        Intent data = new Intent();

                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View.OnClickListener getTopLeftListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent();
                setResult(RESULT_CANCELED, myIntent);

                finish();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected String getActivityTitle() {
        db = new DbHandler(this);

        // The title starts as a resource string and is replaced by "title_add_group" when the
        // common language JSON provides it.
        String title = getString(R.string.sign_up);
        String commonJson = db.getLanguage(0).getCommon();
        try {
            JSONObject object = new JSONObject(commonJson);
            title = object.getString("title_add_group");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }

    public boolean validate() {
        // Only a completely empty name is rejected; a name of spaces passes. Rejection focuses the
        // field and shows the localized msg_input_name_group text.
        if (mEditText.getText().toString().equals("")) {
            mEditText.requestFocus();
            Utils.alert(this, Utils.Alertmsg(this, "msg_input_name_group"), mAlertDialog);
            return false;
        }
        return true;
    }
}
