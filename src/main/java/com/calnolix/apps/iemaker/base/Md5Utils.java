/*
 * Turns a string into an MD5-based key. The digest is read as a signed number, made positive and
 * written in base 36, so its length varies.
 */
package com.calnolix.apps.iemaker.base;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5Hex(String str) {
	return new BigInteger(md5Digest(str.getBytes())).abs().toString(36);
    }

    private static byte[] md5Digest(byte[] info) {
	byte[] digest = null;
	try {
	    MessageDigest alga = MessageDigest.getInstance("MD5");
	    alga.update(info);
	    digest = alga.digest();
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	return digest;
    }
}
