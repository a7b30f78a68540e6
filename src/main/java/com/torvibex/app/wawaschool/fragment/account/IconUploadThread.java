/*
 * Posts one image file to the upload endpoint on a background thread. It reports to the fragment's
 * handler with a start message before the post and an end message after it.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Message;

import com.torvibex.app.wawaschool.net.FileApi;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class IconUploadThread extends Thread {
	
	final UserInfoFragment fragment;
	
	private String uploadUrl;
	Map<String, File> files;
	
	public IconUploadThread(UserInfoFragment fragment, String memberID,
			String path) {
		this.fragment = fragment;
		uploadUrl = "http://upload.example/Files/Upload/Upload.aspx?" + "ID="
				+ memberID + "&token=1&flag=pic&Extension=.jpg";
		
		files = new HashMap<String, File>();
		
		File file = new File(path);
		files.put("iconFile", file);
	}
	
	@Override
	public void run() {
		try {
			fragment.mHandler.sendEmptyMessage(UserInfoFragment.MSG_UPLOAD_ICON_START);
			
			String response = FileApi.postFile(uploadUrl, files);
			Message message = new Message();
			message.what = UserInfoFragment.MSG_UPLOAD_ICON_END;
			message.obj = response;
			fragment.mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the end message carries no object, so the handler sees a null reply
			// and skips the update.
			fragment.mHandler.sendEmptyMessage(UserInfoFragment.MSG_UPLOAD_ICON_END);
		}
	}

}
