/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16 bytes as hex.
 */
package com.brameria.scar.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * 32位小写MD5
	 */
	public static String getMD5(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				// Masking with 0xff turns negative bytes into 0..255, and %02x pads each to two
				// digits, giving 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			// If hashing throws, the trace is printed and the builder, still empty, is what comes
			// back.
			e.printStackTrace();
		}
		return sb.toString();
	}

}
