// Stands in for the rapid.decoder bitmap decoder: decodes a file with BitmapFactory, sampled down and scaled to the asked size (0 keeps the ratio).
package rapid.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {
    private final String path;
    private int width;
    private int height;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    private BitmapDecoder(String path) {
        this.path = path;
    }

    public static BitmapDecoder from(String path) {
        return new BitmapDecoder(path);
    }

    public BitmapDecoder scale(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BitmapDecoder config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Bitmap decode() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sourceWidth = options.outWidth, sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) return null;
        int w = width, h = height;
        if (w == 0) w = h == 0 ? sourceWidth : Math.max(1, Math.round((float) sourceWidth * h / sourceHeight));
        if (h == 0) h = Math.max(1, Math.round((float) sourceHeight * w / sourceWidth));
        options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = 1;
        while (sourceWidth / (options.inSampleSize * 2) >= w && sourceHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() == w && bitmap.getHeight() == h) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    /** No decoded bitmaps are cached here; this frees what earlier decodes left behind. */
    public static void clearMemoryCache() {
        System.gc();
    }
}
