/*
 * Fits a bitmap to the screen. It reads the display size from the context's resources and scales
 * the picture to a square as large as the longer screen side. It then crops that square, centered,
 * onto a bitmap the size of the screen. The picture's own aspect ratio is not kept, so a
 * non-square input is stretched before the crop.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

public class BGScaleImg {

	private Context con;

	int width, height;

	public BGScaleImg(Context con) {
		this.con = con;

	}

	public Bitmap getScaleImg(Bitmap bp) {

		double[] dim = getScaler();

		double newHeight;
		double newWidth;
		double sideDiffW = 0;
		double sideDiffH = 0;

		double width = dim[1];
		double height = dim[2];

		// scale to a square of the longer screen side and center it
		if (height > width) {
			newHeight = height;
			newWidth = height;
			// For a 1080x1920 portrait screen the square is 1920x1920 and sideDiffW is
			// (1920-1080)/2 = 420, so drawing at x = -420 keeps the middle 1080 columns.
			sideDiffW = (height - width) / 2;
		} else {
			newWidth = width;
			newHeight = width;
			sideDiffH = (width - height) / 2;
		}

		// set up bitmap to draw onto
		Bitmap bmp = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		Bitmap bmap = Bitmap.createScaledBitmap(bp, (int) newWidth,
				(int) newHeight, true);

		canvas.drawBitmap(bmap, (int) -sideDiffW, (int) -sideDiffH, null);

		return bmp;

	}

	/**
	 * Returns {longer side divided by shorter side, width, height} in pixels; getScaleImg reads
	 * only indexes 1 and 2.
	 */
	public double[] getScaler() {
		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		double d;

		if (height > width) {
			// is portrait
			d = (double) height / width;
		} else {
			// is landscape
			d = (double) width / height;
		}

		double[] dim = new double[3];

		dim[0] = d;
		dim[1] = width;
		dim[2] = height;
		return dim;
	}

}
