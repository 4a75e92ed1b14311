/*
 * Starts the camera as soon as it is created and records the temp file that the shot will be
 * written to. The camera result is handled here: the image is decoded with ZXing, the file is
 * deleted, and either the text goes to ScanQRBus or a new shot starts. The file path is kept in
 * the saved state, so a recreated activity still matches the camera result to its file and does
 * not start a second camera. The permission result either restarts the shot or closes the scanner.
 */
package com.welvazo.baseilertu.oic.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.common.TakePhoto;
import com.welvazo.baseilertu.oic.common.eventbus.ScanQRBus;
import com.welvazo.baseilertu.oic.permission.Permissions;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans the other party's QR code: takes a picture with TakePhoto, decodes the code in it and posts
 * the text to ScanQRBus. A picture without a code is taken again; cancelling the camera closes the
 * scanner.
 */
public class ScannerActivity extends AppCompatActivity {

    /**
     * Bundle key for the path of the pending shot.
     */
    private static final String KEY_FILE = "scan_file";
    /**
     * Target longest side for decoding. For example, 4000x3000 gives 4000/1600 = 2, so about
     * 2000x1500 is decoded. A 3000x2000 picture gives 3000/1600 = 1, so it is not sampled down.
     */
    private static final int MAX_SIDE = 1600;
    private TakePhoto takePhoto;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takePhoto = new TakePhoto(this, "scan");
        // A saved path means the camera was already running when the activity was recreated, so
        // only the file is restored.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_FILE) != null) {
            file = new File(savedInstanceState.getString(KEY_FILE));
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        takePhoto.takePicture();
        // Read after takePicture so that file always names the file of the latest shot, including
        // each retry.
        file = takePhoto.getTempFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Permissions.REQUEST_CODE_CAMERA_PERMISSION) {
            // Empty results (a dismissed request) count as a denial, and the scanner closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString(KEY_FILE, file.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TakePhoto.TAKE_PICTURE) {
            return;
        }
        // A cancelled camera, or a result without a known file, closes the scanner without posting
        // anything.
        if (resultCode != RESULT_OK || file == null) {
            finish();
            return;
        }
        String text = decode(file.getPath());
        // The file is deleted whether or not a code was found; a retry writes a new file.
        file.delete();
        if (text == null) {
            Toast.makeText(this, R.string.msg_qr_not_found, Toast.LENGTH_LONG).show();
            // This repeats until a code is read or the user cancels the camera.
            takePicture();
            return;
        }
        ScanQRBus.getInstance().send(text);
        finish();
    }

    /**
     * Returns the text of the QR code in the image file, or null when there is none.
     */
    static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size, so the sample size can be chosen before any pixels
        // are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division, floored at 1. An unreadable file reports a width of -1, which gives 1;
        // the second decodeFile then returns null and the method returns null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Copies the ARGB pixels so the bitmap can be recycled before the slow decode. Sides below
        // 3200 px keep sample size 1, so this array can hold close to 3199 x 3199 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The same binarised image is reused for both decode attempts.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            // The finder patterns of some codes are missed in a clean picture of the code alone;
            // such a picture is read as the code itself.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new QRCodeReader().decode(image, hints).getText();
            } catch (ReaderException pure) {
                return null;
            }
        }
    }
}
