/*
 * Hashes a string with MD5 and returns the digest as a 32-character lowercase hex string. The
 * string is encoded with the platform default charset before hashing.
 */
package de.pelrivio.profile;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hash {
	public static String md5(String s)  
	{
		MessageDigest digest = null;
		String hex = null;
	    try 
	    {
	        digest = MessageDigest.getInstance("MD5");
	        digest.update(s.getBytes());
	        // Signum 1 makes the 16 digest bytes read as a non-negative number, so toString(16)
	        // never yields a minus sign.
	        BigInteger messageDigest = new BigInteger(1, digest.digest());

	        // Create Hex String
	        hex = messageDigest.toString(16);
	    } 
	    catch (NoSuchAlgorithmException e) 
	    {
	        e.printStackTrace();
	    }
	    // toString(16) drops leading zero digits, so a digest whose first byte is 0x0A gives 31
	    // characters, and padding restores 32.
	    return padLeft(hex,32,'0');
	}
	private static String padLeft(String s, int n, char pad) {
	    StringBuffer buf = new StringBuffer(s);
	    while(buf.length() < n)
	        buf.insert(0, pad);
	    return buf.toString();
	}  
}
