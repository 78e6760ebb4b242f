/*
 * Scales the photo to the mask's pixel size, keeps the photo's colour, and replaces its alpha with
 * the product of both alphas. The result is a new drawable with the mask's dimensions.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Clips a photo to the opaque part of a mask.
 */
public class MaskImage {

    /**
     * Returns the photo, scaled to the mask's size, with each pixel's alpha multiplied by the
     * mask's alpha there: kept where the mask is opaque, clear where it is clear.
     */
    public BitmapDrawable compositeDrawableWithMask(Resources res, BitmapDrawable photo, BitmapDrawable mask) {
        Bitmap m = mask.getBitmap();
        int w = m.getWidth(), h = m.getHeight();
        int[] pix = new int[w * h], alpha = new int[w * h];
        Bitmap.createScaledBitmap(photo.getBitmap(), w, h, true).getPixels(pix, 0, w, 0, 0, w, h);
        m.getPixels(alpha, 0, w, 0, 0, w, h);
        for (int i = 0; i < pix.length; i++) {
            // Alpha is scaled back to 0-255: a photo alpha of 255 under a mask alpha of 128 gives
            // 255 × 128 / 255 = 128.
            int a = (pix[i] >>> 24) * (alpha[i] >>> 24) / 255;
            pix[i] = a << 24 | (pix[i] & 0xffffff);
        }
        return new BitmapDrawable(res, Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888));
    }
}
