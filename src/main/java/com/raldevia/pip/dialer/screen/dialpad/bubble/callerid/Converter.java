/*
 * Converts images between resources, content URIs, views, drawables, Bitmaps and PNG byte arrays,
 * using the context given at construction for resources and the content resolver. DatabaseHandler
 * chains convertToBitmap, ResizeBMP and BGImageFromBmp to turn stored image bytes into 240x400 PNG
 * thumbnails.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Converter {
	private Context con;

	public Converter(Context con) {
		this.con = con;
	}

	// Convert Bitmap image from Resource and Resize
	public Bitmap ConvertResToBitmap(int r, int wd, int hg) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				con.getResources(), r), wd, hg, true);
	}

	// Resize Bitmap
	public Bitmap ResizeBMP(Bitmap Bmp, int wd, int hg) {
		return Bitmap.createScaledBitmap(Bmp, wd, hg, true);
	}

	// Convert Bitmap Image From Resource
	public Bitmap ConvertResHBit(int res) {
		return BitmapFactory.decodeResource(con.getResources(), res);
	}

	// Merge For multi Image
	public Bitmap mergeMultiImage(Bitmap[] parts) {
		// The result takes the size of parts[1], so the array needs at least two entries. Each
		// part is drawn at the origin in array order, so later parts cover earlier ones.
		Bitmap result = Bitmap.createBitmap(parts[1].getWidth(),
				parts[1].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		for (int i = 0; i < parts.length; i++) {
			canvas.drawBitmap(parts[i], 0, 0, paint);
		}
		return result;
	}

	// Calculate the rounding of the number
	public int roundTwoDecimals(double d) {
		// The pattern "#" formats with no fractional digits using DecimalFormat's default
		// half-even rounding, so 2.5 gives 2 and 3.5 gives 4.
		DecimalFormat twoDForm = new DecimalFormat("#");
		double y = Double.valueOf(twoDForm.format(d));

		return (int) y;

	}

	// Convert byte array to Bitmap

	protected Bitmap convertToBitmap(byte[] b) {

		// BitmapFactory returns null when the bytes do not decode as an image.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	// Convert Image Uri
	public Bitmap ConvertFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			// On an IOException the stack trace is printed and null is returned, so callers must
			// handle null.
			bitmap = MediaStore.Images.Media.getBitmap(con.getContentResolver(),
					uri);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	// Convert Image From Drawable
	protected byte[] BGImage(int b) {
		Bitmap bmp = BitmapFactory.decodeResource(con.getResources(), b);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 0 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 0, bos);
		return bos.toByteArray();

	}

	// Convert Image From Bmp
	protected byte[] BGImageFromBmp(Bitmap bmp) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 0, bos);
		return bos.toByteArray();

	}

	protected byte[] BGImageUriToByte(Uri imageUri) {

		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(con.getContentResolver(),
					imageUri);

		} catch (IOException e) {
			// As in ConvertFromUri: the trace is logged and null is returned.
			e.printStackTrace();
			return null;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);

		return bos.toByteArray();

	}

	public Bitmap ConvertResToBitmap(int imgRes) {
		return BitmapFactory.decodeResource(con.getResources(), imgRes);
	}

	public Bitmap ConvertImageView(ImageView img) {
		// This throws ClassCastException when the view's drawable is not a BitmapDrawable;
		// ConvertDrawable below behaves the same way.
		return ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	public Bitmap ConvertDrawable(Drawable d) {
		return ((BitmapDrawable) d).getBitmap();
	}

	public Bitmap ConvertView(View v) {
		// The view's current width and height size the bitmap, so the view must already be laid
		// out; a zero size makes createBitmap throw.
		Bitmap bp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bp);
		v.draw(canvas);
		return bp;
	}

	/**
	 * Returns the input shrunk with filtering to one fifth of each side, for example 1080x1920 to
	 * 216x384. An input under 5 pixels on a side gives a zero size, which createScaledBitmap
	 * rejects.
	 */
	public Bitmap FastScaleBg(Bitmap bp) {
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

	public Bitmap ResizeImg(Bitmap bmp, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
	}
}
