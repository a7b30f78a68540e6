/*
 * Reads the running app's display label and version name from the package manager for the caller's
 * own package. Both methods print the stack trace and return null when the package lookup throws
 * NameNotFoundException.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		String title = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// The label is taken as a string resource id and resolved through this context's
			// resources rather than loaded from the package info.
			int labelRes = packageInfo.applicationInfo.labelRes;
			title = context.getResources().getString(labelRes);
			return title;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return title;
	}

	/**
	 * 获取应用程序版本名称信息
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
