/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex digits.
 */
package de.dalmelor.martin.gameapi.user;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashPassword {

	public static String getHashPassword(String message) {
		String hexString = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(message.getBytes());
			// Signum 1 makes BigInteger treat the digest as positive. toString(16) drops leading
			// zeros; for example, a digest whose first hex digit is zero gives 31 digits, and pad
			// puts one '0' back in front.
			hexString = new BigInteger(1, messageDigest.digest()).toString(16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return pad(hexString, 32, '0');
	}

	/**
	 * Inserts padwith at the front until the length reaches padding; a string already that long
	 * comes back unchanged.
	 */
	private static String pad(String str, int padding, char padwith) {
		StringBuffer paddedStr = new StringBuffer(str);
		while (paddedStr.length() < padding) {
			paddedStr.insert(0, padwith);
		}
		return paddedStr.toString();
	}
}
