package com.example.androidpushdemo.service;

import android.content.Context;

import com.torvibex.app.wawaschool.common.NetworkUtil;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** The device token that the push server knows the device by: the bytes of its UUID. */
	public static byte[] toDeviceToken(String uuid) {
		String hex = uuid.replace("-", "");
		byte[] token = new byte[hex.length() / 2];
		for (int i = 0; i < token.length; i++) {
			token[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return token;
	}
}
