package com.welvazo.baseilertu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Process-wide memory cache of bitmaps, sized to an eighth of the heap. Avatars are keyed "u_" + user id.
 */
public class CacheUtils {

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * The cached bitmap, else the drawable resource decoded and cached under the key.
     */
    public static Bitmap getBitmapFromMemCache(String key, Context context, int resId) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            addBitmapToMemoryCache(key, bitmap);
        }
        return bitmap;
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static void removeBitmapFromMemCache(String key) {
        memoryCache.remove(key);
    }
}
