/*
 * Background task that downloads an image URL, decodes it, and can also save a scaled copy to a
 * file and put a bitmap into CacheUtils' memory cache. setPath and setCacheKey switch those extras
 * on and must be called before execute, since doInBackground reads the fields they set.
 * onPostExecute is empty, so the result reaches a caller only through a subclass that overrides it
 * or through get().
 */
package com.welvazo.baseilertu.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LoadImageTask extends AsyncTask<String, String, Bitmap> {

    private String path;
    private boolean saveToPath = false;
    private String cacheKey;
    private boolean saveToCache = false;
    private int maxWidth;
    private int maxHeight;

    public LoadImageTask() {

    }

    /**
     * Turns on saving; the file is written through ImageUtils.saveBitmap, scaled to fit maxWidth
     * by maxHeight.
     */
    public void setPath(String path, int maxWidth, int maxHeight) {
        saveToPath = true;
        this.path = path;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Turns on caching under cacheKey.
     */
    public void setCacheKey(String cacheKey) {
        saveToCache = true;
        this.cacheKey = cacheKey;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Takes the URL from args[0]; an empty URL, a failed download or missing args all give null.
     * The full-size download is returned, but when saving to a path the cache receives the scaled
     * bitmap from saveBitmap instead.
     */
    @Override
    protected Bitmap doInBackground(String... args) {
        try {
            Bitmap bitmap = null;
            String url = args[0];
            if (!url.isEmpty()) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("User-agent","Mozilla/4.0");
                    connection.connect();
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } catch (FileNotFoundException e) {
                    Log.e("getBitmapFromURL", "FileNotFound: " + e.getMessage());
                } catch (MalformedURLException e) {
                    Log.e("getBitmapFromURL", "MalformedURLException, url: '" + url + "'");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether decoding succeeded or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (bitmap != null) {
                    Bitmap filtered = bitmap;
                    if (saveToPath) {
                        // saveBitmap returns the scaled bitmap even when the write fails, so
                        // caching below still happens.
                        filtered = ImageUtils.saveBitmap(bitmap, maxWidth, maxHeight, path);
                    }
                    if (saveToCache) {
                        CacheUtils.addBitmapToMemoryCache(cacheKey, filtered);
                    }
                }
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {

    }
}
