// Stands in for the cropimage library's crop screen: centre-crops the picture at "image-path" to aspectX:aspectY and saves it back there.
package com.bravitia.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {
    private String path;
    private int aspectX;
    private int aspectY;
    private Bitmap picture;
    private Bitmap cropped;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("image-path");
        aspectX = getIntent().getIntExtra("aspectX", 0);
        aspectY = getIntent().getIntExtra("aspectY", 0);
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.cropimage);
        image = findViewById(R.id.image);
        findViewById(R.id.discard).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.save).setOnClickListener(v -> save());
        show();
    }

    // the crop shown is the centre of the picture at the asked aspect; without one, the whole picture
    private void show() {
        int w = picture.getWidth(), h = picture.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = (int) ((long) h * aspectX / aspectY);
            } else {
                h = (int) ((long) w * aspectY / aspectX);
            }
        }
        cropped = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        image.setImageBitmap(cropped);
    }

    private void save() {
        boolean png = path.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(path)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.not_enough_space, Toast.LENGTH_LONG).show();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
