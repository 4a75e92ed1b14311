/*
 * displayImage tags the view with the cache key and shows a cached bitmap at once. Otherwise it
 * sets the placeholder and starts a LoadImageTask on the thread pool. The task reads the file when
 * one exists and otherwise falls back to its own download. onPostExecute then shows whatever the
 * cache holds for the key, but only if the view's tag still equals that key.
 */
package com.welvazo.baseilertu.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows list pictures: from the memory cache, else from the file, else downloaded (and saved to
 * the file when one is given). The placeholder shows meanwhile; a recycled view keeps only the
 * picture it was last asked for.
 */
public class ImageLoader {

    private final int placeholderResId;

    /**
     * The context is not kept.
     */
    public ImageLoader(Context context, int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void displayImage(ImageView imageView, String url) {
        // The URL serves as the cache key, with no file and zero width and height.
        displayImage(imageView, url, null, url, 0, 0);
    }

    public void displayImage(final ImageView imageView, final String cacheKey, final String imagePath,
                             String imageUrl, int width, int height) {
        imageView.setTag(cacheKey);
        Bitmap cached = CacheUtils.getBitmapFromMemCache(cacheKey);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(placeholderResId);

        LoadImageTask task = new LoadImageTask() {
            @Override
            protected Bitmap doInBackground(String... args) {
                if (imagePath != null && new File(imagePath).exists()) {
                    return ImageUtils.getBitmap(cacheKey, imagePath);
                }
                return super.doInBackground(args);
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                Bitmap loaded = CacheUtils.getBitmapFromMemCache(cacheKey);
                // Reads the bitmap from the cache rather than the task's result. The tag check
                // skips views that were rebound to another key in the meantime.
                if (loaded != null && cacheKey.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            }
        };
        if (imagePath != null && !imagePath.isEmpty()) {
            task.setPath(imagePath, width, height);
        }
        task.setCacheKey(cacheKey);
        // A null URL is passed to the task as an empty string.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl == null ? "" : imageUrl);
    }
}
