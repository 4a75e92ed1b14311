/*
 * Turns a string into an 800 by 800 black-and-white QR code bitmap using ZXing, or returns null
 * when ZXing rejects the input.
 */
package com.welvazo.baseilertu.oic.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class QRHelper {

  public static Bitmap encodeAsBitmap(String str) throws Exception {
    BitMatrix result = null;
    try {
      Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
      hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
      // The CHARACTER_SET hint makes ZXing encode the text as UTF-8, so non-ASCII characters
      // survive in the code.
      result = new MultiFormatWriter().encode(new String(str.getBytes("UTF-8"), "UTF-8"), BarcodeFormat.QR_CODE, 800, 800, hintMap);

    } catch (IllegalArgumentException iae) {
      // Unsupported format
      return null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    int w = result.getWidth();
    int h = result.getHeight();
    // Pixels are stored row by row, so module (x, y) lands at y * w + x; with w = 800, the point
    // (5, 2) is index 1605.
    int[] pixels = new int[w * h];
    for (int y = 0; y < h; y++) {
      int offset = y * w;
      for (int x = 0; x < w; x++) {
        pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    // The stride of 800 equals the row length of the pixel array when ZXing returns the requested
    // 800-pixel width.
    bitmap.setPixels(pixels, 0, 800, 0, 0, w, h);
    return bitmap;
  }
}
