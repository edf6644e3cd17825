package com.renvalia.alipay;

/**
 * Base64 for the Alipay payment screens: the server sends the signed order string Base64-encoded
 * ("encryptStr").
 */
public final class Base64 {

	private Base64() {
	}

	/** The bytes the Base64 text stands for (line breaks and padding allowed). */
	public static byte[] decode(String encoded) {
		// DEFAULT skips line breaks. Input that isn't valid Base64 throws
		// IllegalArgumentException.
		return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
	}
}
