/*
 * Turns a string into a file name: the MD5 digest of its default-charset bytes, read as a signed
 * BigInteger, made non-negative and written in base 36.
 */
package com.torvibex.app.wawaschool.imageloader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String toHashString(String str){
		byte[] digest=md5Digest(str.getBytes());
		BigInteger number=new BigInteger(digest);
		return number.abs().toString(36);
	}

	private static byte[] md5Digest(byte[] src){
		byte[] b = null;
		MessageDigest md;
		try{
			md=MessageDigest.getInstance("MD5");
			md.update(src);
			b=md.digest();
		}catch(NoSuchAlgorithmException e){

		}
		return b;
	}
}
