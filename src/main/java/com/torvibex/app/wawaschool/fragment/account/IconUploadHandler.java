/*
 * Runs on the thread that owns the handler and reacts to the two messages posted by the icon
 * upload thread. The start message flags the upload and shows a loading dialog. The end message
 * clears both, then applies the returned head URL to the screen and to the app's stored user. The
 * temporary icon files are removed after any non-empty reply.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class IconUploadHandler extends Handler {
	final UserInfoFragment fragment;
	
	IconUploadHandler(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UserInfoFragment.MSG_UPLOAD_ICON_START:
			fragment.isUploading = true;
			fragment.showLoadingDialog();
			break;
		case UserInfoFragment.MSG_UPLOAD_ICON_END:
			fragment.isUploading = false;
			fragment.dismissLoadingDialog();
			String response = (String) msg.obj;
			// An empty or missing reply, as sent when the upload throws, skips the update and also
			// leaves the temporary files in place.
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject admin = new JSONObject(response);
					if (admin != null) {
						String fileUrl = admin.optString("headUrl");
						// A reply with no headUrl, or an empty one, changes nothing, but the files
						// below are still deleted.
						if (!TextUtils.isEmpty(fileUrl)) {
							fragment.userInfo.setHeaderPic(fileUrl);
							fragment.thumbnailManager.displayThumbnail(
									FileUrlUtils.toFileUrl(fileUrl), fragment.userIcon);
							
							UserInfo userInfo = fragment.myApp.getUserInfo();
							if (userInfo != null) {
								userInfo.setHeaderPic(fileUrl);
							}
							fragment.myApp.saveUserInfo(userInfo);
							fragment.loadData();
							if (fragment.userIconChangeListener != null) {
								fragment.userIconChangeListener.onUserIconChange(null);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Remove the temporary icon files after the upload
				String fileName = FileUtils.storageDir + "icon.jpg";
				File file = new File(fileName);
				if (file.exists()) {
					FileUtils.deleteFile(fileName);
				}
				fileName = FileUtils.storageDir + "zoom_icon.jpg";
				file = new File(fileName);
				if (file.exists()) {
					FileUtils.deleteFile(fileName);
				}
			}
			
			break;
		}
	}


}
