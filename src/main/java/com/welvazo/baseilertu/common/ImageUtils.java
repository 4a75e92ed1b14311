/*
 * Static helpers that turn files, drawables and URLs into Android bitmaps, rotate them by the
 * orientation stored in EXIF or the media store, scale them to fit a box, and compress them back
 * to disk as PNG or JPEG. A photo flow starts with getTempFile, whose file's Uri goes to
 * showImageOptions for the camera; cropImage then launches the crop screen, and the calling
 * Activity tells the results apart by the TAKE_PICTURE, SELECT_PICTURE and CROP_IMAGE request
 * codes. resizeImageWithOrientation chains EXIF reading, getImageFromPath and resizeImage, while
 * resizeImageAndSaveFile chains resize, rotateImage and the two-argument saveBitmap. getBitmap
 * shares CacheUtils' memory cache, and the failure paths clear BitmapDecoder's memory cache.
 */
package com.welvazo.baseilertu.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.adapter.CustomAdapter;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bravitia.cropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import rapid.decoder.BitmapDecoder;

public class ImageUtils {

    /**
     * Request codes returned to the Activity's onActivityResult; the three values must stay
     * distinct so camera, gallery and crop results can be told apart.
     */
    public static final int TAKE_PICTURE = 77;
    public static final int SELECT_PICTURE = 78;
    public static final int CROP_IMAGE = 79;

    /**
     * A BitmapDrawable hands back its own bitmap rather than a copy; any other drawable is painted
     * into a new ARGB_8888 bitmap at its intrinsic size, so a drawable that reports no intrinsic
     * size (-1) makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without these bounds the drawable would paint into whatever bounds it already had, which
        // may be empty or smaller than the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Looks in the memory cache under key first; only on a miss is imgPath decoded and stored
     * under that key. Key and path are not tied together, so callers must use one key per file,
     * and a missing file yields null with nothing cached.
     */
    public static Bitmap getBitmap(String key, String imgPath) {
        Bitmap imageBitmap = CacheUtils.getBitmapFromMemCache(key);
        if (imageBitmap == null) {
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                imageBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                CacheUtils.addBitmapToMemoryCache(key, imageBitmap);
            }
        }
        return imageBitmap;
    }

    public static RoundedBitmapDrawable getRoundedBitmap(Context context, Bitmap bmp) {
        // Half the longer side, truncated by integer division before the float conversion: a
        // 101x80 bitmap gets radius 50, which turns a square bitmap into a circle.
        float radius = (bmp.getWidth() > bmp.getHeight() ? bmp.getWidth() : bmp.getHeight()) / 2;
        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(context.getResources(), bmp);
        d.setCornerRadius(radius);
        d.setAntiAlias(true);

        return d;
    }

    /**
     * Reads the media store's orientation column for the Uri and returns it in degrees; a null
     * cursor, no rows or a null value all give 0.
     */
    public static int getImageAngle(Context context, Uri uri) {
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(uri, orientationColumn, null, null, null);
        int orientation = 0;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(columnIndex)) {
                    orientation = cursor.getInt(columnIndex);
                }
            }
            cursor.close();
        }

        return orientation;
    }

    /**
     * Decodes the file at full size and rotates it with filtering by angle degrees.
     */
    public static Bitmap getImageFromPath(Context context, String path, int angle) {
        File mImageFile = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(mImageFile.getAbsolutePath());

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Matrix mat = new Matrix();
        mat.postRotate(angle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, mat, true);
        // createBitmap can return the source itself when the matrix changes nothing (angle 0);
        // recycling it then would also kill the returned bitmap.
        if (bitmap != rotatedBitmap){
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Scales to fit the box without enlarging: only when both sides are strictly smaller than the
     * box is the size kept. Otherwise portrait images keep the target height and derive the width,
     * and landscape or square images keep the target width. With a 600x600 box, 1200x800 has ratio
     * 1.5 and becomes 600x400, and 800x1200 becomes 400x600. A null bitmap gives null.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapHeight < height && bitmapWidth < width) {
                width = bitmapWidth;
                height = bitmapHeight;
            } else {
                float aspectRatio = (float)bitmapWidth / (float)bitmapHeight;
                if (aspectRatio < 1) {
                    width = (int)((float)height * aspectRatio);
                } else {
                    height = (int)((float)width / aspectRatio);
                }
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, false);
        } else{
            return null;
        }
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; an unreadable EXIF block or any other
     * value, such as a mirrored one, leaves 0. The file is then decoded and rotated through
     * getImageFromPath and fitted into a 600x600 box.
     */
    public static Bitmap resizeImageWithOrientation(Context context, File file) {
        int orientation = 0;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int exifOrientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
        }

        bitmap = ImageUtils.getImageFromPath(context, file.getPath(), orientation);
        bitmap = ImageUtils.resizeImage(bitmap, 600, 600);
        return bitmap;
    }

    /**
     * Scales the marker into 80% of the base bitmap and draws it over a copy of the base. A
     * 100x100 base with a 200x200 marker gives an 80x80 marker at offset 10. The offset comes from
     * the width alone and is used for both x and y.
     */
    public static Bitmap getMarker(Bitmap bitmap, Bitmap marker) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        marker = ImageUtils.resizeImage(marker, (int)(bitmapWidth * 0.8), (int)(bitmapHeight * 0.8));
        int markerOffset = (bitmapWidth - marker.getWidth()) / 2;

        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(marker, markerOffset, markerOffset, null);
        return bmOverlay;
    }

    /**
     * Scales first, then creates the parent directories from the text before the last '/', and
     * picks PNG when the extension is png in any case, otherwise JPEG at quality 75 (PNG ignores
     * quality). Errors are printed and swallowed: a path with no '/' throws in substring, so
     * nothing is written, yet the scaled bitmap is still returned.
     */
    public static Bitmap saveBitmap(Bitmap bitmap, int width, int height, String path) {
        try {
            bitmap = ImageUtils.resizeImage(bitmap, width, height);
            new File(path.substring(0, path.lastIndexOf('/'))).mkdirs();
            String ext = path.substring(path.lastIndexOf('.') + 1);
            // The image is compressed fully into memory first, so the file is only opened once
            // compression has succeeded.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (ext.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            }
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(baos.toByteArray());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Builds a path in the app's external files directory under the subfolder ilertu, named by the
     * current time in whole seconds. Two calls within the same second get the same name. Only the
     * directory is created, not the file, and null is returned when the directory cannot be made.
     */
    public static File getTempFile(Activity context) {
        File imageFile = context.getExternalFilesDir("");
        File imagePath = new File(imageFile.getAbsoluteFile(), "ilertu");

        if(!imagePath.exists() && !imagePath.mkdirs()){
            Log.d("temp file", "failed to create directory");
            return null;
        }

        File tempFile;

        tempFile = new File(imagePath.getPath() + File.separator  + System.currentTimeMillis() / 1000 + "_temp.jpg");
        return tempFile;
    }

    /**
     * Shows a three-row chooser whose row index picks the action: 0 opens the camera, 1 opens the
     * gallery and 2 (cancel) only dismisses. The context is cast to Activity to start them, so it
     * must be one.
     */
    public static void showImageOptions(final Context context, AlertDialog dialog, final Uri tempUri) {

        CustomAdapter.Item[] items = {
            new CustomAdapter.Item(Utils.photoMsg(context, "ph_take_photo"), R.drawable.take_photo)
            , new CustomAdapter.Item(Utils.photoMsg(context, "ph_gallery"), R.drawable.photo_library)
            , new CustomAdapter.Item(Utils.Common(context, "btn_cancel"), 0)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Utils.photoMsg(context, "title_photo"));

        builder.setAdapter(CustomAdapter.getAdapter(context, items), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    switch (item) {
                        case 0: {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full-size photo to tempUri
                            // instead of returning a thumbnail in the result extras, so the caller
                            // reads the photo from that Uri after TAKE_PICTURE.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                            ((Activity)context).startActivityForResult(cameraIntent, TAKE_PICTURE);
                        }
                        break;
                        case 1: {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            ((Activity)context).startActivityForResult(photoPickerIntent, SELECT_PICTURE);
                        }
                        break;
                        case 2:
                    }
                }
            });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream with -1; neither stream is
     * flushed or closed, so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }

    }

    /**
     * Starts the crop screen on the file with a 1:1 aspect and scaling off; the result comes back
     * under CROP_IMAGE, and the context must be an Activity.
     */
    public static void cropImage(Context context, File file) {
        Intent cropInent = new Intent(context, CropImage.class);
        cropInent.putExtra("image-path", file.getPath());
        cropInent.putExtra("scale", false);
        cropInent.putExtra("aspectX", 1);
        cropInent.putExtra("aspectY", 1);
        ((Activity)context).startActivityForResult(cropInent, CROP_IMAGE);
    }

    /**
     * Shows an animated spinner until Glide delivers the image as a bitmap, which the rounded
     * target then draws as a circle.
     */
    public static void displayImage(Context context, ImageView imageView, String url) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Glide.with(context).load(url).asBitmap().placeholder(circularProgressDrawable).into(getRoundedImageTarget(context, imageView));
    }

    /**
     * Plain Glide load into the view; DiskCacheStrategy.ALL keeps both the source and the
     * transformed result on disk.
     */
    public static void displayImageOic(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Fits the image inside the view, keeping its aspect ratio, and shows resourceId until the
     * load finishes.
     */
    public static void displayImage(Context context, ImageView imageView, String url, int resourceId) {
        Glide.with(context).load(url)
                .fitCenter()
                .placeholder(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Overrides setResource so each loaded bitmap is shown as a rounded drawable with the same
     * half-the-longer-side radius as getRoundedBitmap.
     */
    public static BitmapImageViewTarget getRoundedImageTarget(final Context context, final ImageView imageView) {
        return new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                int radius = (resource.getWidth()>resource.getHeight()?resource.getWidth():resource.getHeight()) / 2;
                circularBitmapDrawable.setCornerRadius(radius);
                circularBitmapDrawable.setAntiAlias(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        };
    };

    /**
     * Returns the EXIF rotation of the file in degrees with the same mapping as
     * resizeImageWithOrientation; an unreadable file gives 0.
     */
    public static int imageOreintationValidator(String path) {
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * Decodes through BitmapDecoder, passing width as the target width and 0 for the height.
     * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
     */
    public static Bitmap resize(String path, int width, int height) {
        return BitmapDecoder
                .from(path)
                .scale(width, 0)
                .config(Bitmap.Config.RGB_565)
                .decode();
    }

    /**
     * Returns a new rotated bitmap without recycling the input, so the caller owns both. On
     * OutOfMemoryError it clears BitmapDecoder's cache and returns null.
     */
    public static Bitmap rotateImage(Bitmap bitmap, float angle) {
        Bitmap rotatedBitmap = null;
        Matrix transform = new Matrix();
        transform.postRotate(angle);
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
        } catch (OutOfMemoryError e) {
            Logger.logInfo("rotateImage");
            e.printStackTrace();
            BitmapDecoder.clearMemoryCache();
        }
        return rotatedBitmap;
    }

    public static Bitmap resizeImageAndSaveFile(String path, int width, int height, int angle) {
        Bitmap bitmap = null;
        Bitmap decoded = null;
        try {
            // Both variables start as the decoded bitmap so the finally block can tell whether
            // rotation produced a different object.
            bitmap = decoded = ImageUtils.resize(path, width, height);
            Logger.logInfo("size resize", "width " + bitmap.getWidth());
            bitmap = ImageUtils.rotateImage(bitmap, angle);
            // Overwrites the source file with the rotated image. If rotation ran out of memory,
            // bitmap is null here: saveBitmap swallows the resulting exception and returns false,
            // finally recycles the decoded bitmap, and the method returns null.
            ImageUtils.saveBitmap(bitmap, path);
        } catch (OutOfMemoryError e) {
            Logger.logInfo("resizeImageAndSaveFile");
            e.printStackTrace();
            BitmapDecoder.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
            BitmapDecoder.clearMemoryCache();
        } finally {
            // The decoded bitmap is released once the rotation made a new one; the returned one
            // stays usable.
            if (decoded != null && decoded != bitmap) {
                decoded.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Stamps both EXIF date tags with the current time in EXIF's yyyy:MM:dd HH:mm:ss form (default
     * time zone), writes the coordinates as degree/minute/second rationals, and rewrites the file
     * with saveAttributes. Any failure is logged and swallowed.
     */
    public static void geoTagImage(String imagePath, double latitude, double longitude) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);

            exif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(System.currentTimeMillis()));

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String datetime = dateFormat.format(System.currentTimeMillis());
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, datetime);

            String GPS_LATITUDE = convertToDMS(latitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS_LATITUDE);
            // convertToDMS drops the sign, so the hemisphere comes from it here; exactly 0 counts
            // as S, and likewise as W for longitude.
            String GPS_LATITUDE_REF = latitude > 0 ? "N" : "S";
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS_LATITUDE_REF);

            String GPS_LONGITUDE = convertToDMS(longitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS_LONGITUDE);
            String GPS_LONGITUDE_REF = longitude > 0 ? "E" : "W";
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS_LONGITUDE_REF);

            exif.saveAttributes();
        } catch (Exception e) {
            Logger.logError("geoTagImage error");
            e.printStackTrace();
        }
    }

    /**
     * Location.convert gives DDD:MM:SS.SSSSS, and the seconds are cut at the decimal point, which
     * is split on either '.' or ',' since the separator depends on the locale. For 37.7749 the
     * text is 37:46:29.64, so the result is 37/1,46/1,29/1.
     */
    public static String convertToDMS(double coord) {
        String[] location = Location.convert(Math.abs(coord),
                Location.FORMAT_SECONDS).split(":");
        String seconds = location[2].split("[.,]")[0];

        return location[0] + "/1," + location[1] + "/1," + seconds + "/1";
    }

    /**
     * Writes the bitmap unscaled, as PNG for a png extension or JPEG at quality 90 otherwise,
     * replacing any existing file. Returns true on success and false on any exception, including a
     * path with no '/'.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try {
            new File(path.substring(0, path.lastIndexOf('/'))).mkdirs();
            String ext = path.substring(path.lastIndexOf('.') + 1);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (ext.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            }
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(baos.toByteArray());
            fos.close();
            baos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
