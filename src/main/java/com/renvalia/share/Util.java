package com.renvalia.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helpers for the WeChat shares: a picture as the bytes of a WeChat message thumbnail.
 */
public class Util {

	/**
	 * The bitmap as PNG bytes; with needRecycle the bitmap is recycled once written.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the 100 has no effect. Recycling comes only after compress, which
		// reads the pixels.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream does nothing to bytes already taken by toByteArray.
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
