package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * Clips a photo to the opaque part of a mask.
 */
public class MaskImage {

    /**
     * Returns the photo, drawn at the mask's size, kept only where the mask is opaque.
     */
    public BitmapDrawable compositeDrawableWithMask(Resources res, BitmapDrawable photo, BitmapDrawable mask) {
        Bitmap m = mask.getBitmap();
        Bitmap out = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(photo.getBitmap(), null, new Rect(0, 0, m.getWidth(), m.getHeight()), null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(m, 0, 0, paint);
        return new BitmapDrawable(res, out);
    }
}
