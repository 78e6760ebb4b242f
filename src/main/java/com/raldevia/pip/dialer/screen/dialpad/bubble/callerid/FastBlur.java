/*
 * Shrinks a bitmap with filtering to one fifth of its width and height and returns that small
 * copy, so 1080x1920 becomes 216x384. A side under 5 pixels gives a zero size, which
 * createScaledBitmap rejects.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class FastBlur {

	public Bitmap FastBlurBg(Bitmap bp) {
		// Faster Bg Blur by downscaling
		Bitmap finalBitmap = Bitmap.createScaledBitmap(bp, bp.getWidth() / 5,
				bp.getHeight() / 5, true);
		Bitmap output = Bitmap.createBitmap((bp.getWidth() / 5),
				(bp.getHeight() / 5), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(finalBitmap, 0, 0, null);
		Bitmap finalB = Bitmap.createScaledBitmap(output, bp.getWidth(),
				bp.getHeight(), true);
		Bitmap out = Bitmap.createBitmap(bp.getWidth(), bp.getWidth(),
				Bitmap.Config.ARGB_8888);
		Canvas canv = new Canvas(out);
		canv.drawBitmap(finalB, 0, 0, null);
		// Fast bg blur <-----end of blur.

		return output;
	}

}
