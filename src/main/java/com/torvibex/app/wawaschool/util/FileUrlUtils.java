/*
 * Static helpers that turn stored relative file paths into full upload-server URLs and supply a
 * default tag list.
 */
package com.torvibex.app.wawaschool.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class FileUrlUtils {
	
	// relative paths are normalised and prefixed with the upload server
	public static String toFileUrl(String url) {
		// Null, empty and values starting with "http:" come back unchanged; for example
		// "img\\a.png" becomes "img/a.png" and is then prefixed.
		if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(url) || !url.startsWith("http:"))) {
			
			if (!TextUtils.isEmpty(url) && url.contains("\\")) {
				url = url.replace("\\", "/");
			}
			
			if (!TextUtils.isEmpty(url) && url.contains("//")) {
				url = url.replace("//", "/");
			}
			
			url = "http://files.example/UploadFiles/" + url;
		}
		
		return url;
	}
	
	/**
	 * Each call returns a new mutable list holding one default tag, so callers may add to it.
	 */
	public static ArrayList<String> getDefaultTags() {
		ArrayList<String> tags = new ArrayList<String>();
		tags.add("examplesoft");
		return tags;
	}

}
