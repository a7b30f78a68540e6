/*
 * Helpers for the share feature that return, as strings, the account name to show and the device's
 * Wi-Fi IP address.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class NetUtils {

	/***
	 * 获得设置中保存的共享账号，没有时使用设备型号。
	 */
	public static String getShareAccount(Context context) {
		
		String modelName = getModelName(context);
		
		SharedPreferences setting = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		String account = setting.getString("ShareManager Account", null);
		// A stored value that is null or empty falls back to the device model, e.g. when
		// "Settings" has no "ShareManager Account" entry.
		if(account == null || account.equals("")) 
			return modelName;
		else 
			return account;
	}
	
	public static String getIpAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Only interfaces whose lower-cased name contains "wlan" or "ap" anywhere are
				// scanned.
				if (!intf.getName().toLowerCase().contains("wlan") && !intf.getName().toLowerCase().contains("ap")) {
					continue;
				}
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						// Loopback and link-local addresses are skipped; the first remaining
						// address of the wanted family is returned, upper-cased.
						if (addr.isLinkLocalAddress()) {
							continue;
						}
						String sAddr = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
						if (useIPv4) {
							if (isIPv4) 
								return sAddr;
						} else {
							if (!isIPv4) {
								// 去掉IPv6地址中的zone后缀
								int delim = sAddr.indexOf('%');
								// The zone suffix is cut at '%', e.g. "2001:DB8::1%WLAN0" becomes
								// "2001:DB8::1".
								return delim < 0 ? sAddr : sAddr.substring(0, delim);
							}
						}
					}
				}
			}
		} catch (Exception e) { }
		// Any exception, or no matching address, yields an empty string.
		return "";
	}

	public static String getModelName(Context context){
		StringBuilder sb = new StringBuilder(Build.MODEL);
		return sb.toString();
	}
	
	
}
