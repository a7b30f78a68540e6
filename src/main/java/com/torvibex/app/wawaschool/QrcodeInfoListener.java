/*
 * Fills the QR code screen from the info lookup response. The JSON may carry schoolInfo, classInfo
 * and memberInfo arrays, and each one present is parsed into a list on the activity. Only the
 * first entry of each list drives the display. The sections run in that order, and every one
 * writes nameView, so the last section present decides the shown name. For example, a response
 * with both school and class info ends up showing the class name.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeMemberInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeSchoolInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import org.json.JSONArray;
import org.json.JSONObject;

class QrcodeInfoListener extends Listener {

	final QrcodeProcessActivity activity;

	QrcodeInfoListener(QrcodeProcessActivity activity){
		this.activity = activity;
	}

	/**
	 * A null result is skipped quietly. Any parse or view exception is printed, and views updated
	 * before the failure keep their new values.
	 */
	public void handleQrcodeResult(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					JSONArray schoolInfoArray = jsonObject
							.optJSONArray("schoolInfo");
					// A missing key gives null from optJSONArray, so that section is skipped and
					// the matching activity list keeps its previous value.
					if (schoolInfoArray != null) {
						activity.schoolInfoList = JSON.parseArray(
								schoolInfoArray.toString(),
								QrcodeSchoolInfo.class);
						if (activity.schoolInfoList != null
								&& activity.schoolInfoList.size() > 0) {
							// The chosen school is stored on the activity for later steps, not
							// just displayed; its logo is loaded through FileUrlUtils.
							activity.schoolInfo = activity.schoolInfoList.get(0);
							if (activity.schoolInfo != null) {
								activity.nameView.setText(activity.schoolInfo
										.getSname());
								activity.imageLoader.loadImage(
										FileUrlUtils.toFileUrl(activity.schoolInfo
												.getLogoUrl()), null,
										activity.displayOptions);
							}
						}
					}

					JSONArray classInfoArray = jsonObject
							.optJSONArray("classInfo");
					if (classInfoArray != null) {
						activity.classInfoList = JSON.parseArray(
								classInfoArray.toString(),
								QrcodeClassInfo.class);
						if (activity.classInfoList != null
								&& activity.classInfoList.size() > 0) {
							// A class hit also sets the school name line from the class record and
							// makes the class layout visible.
							activity.classInfo = activity.classInfoList.get(0);
							if (activity.classInfo != null) {
								activity.nameView.setText(activity.classInfo
										.getCname());
								activity.schoolNameView.setText(activity.classInfo
										.getSname());
								activity.imageLoader.loadImage(
										FileUrlUtils.toFileUrl(activity.classInfo
												.getHeadPicUrl()), null,
										activity.displayOptions);
								activity.classLayout.setVisibility(View.VISIBLE);

								// With a known user, the real name is filled in and locked: its
								// drawables are cleared and the view is disabled, so it can't be
								// edited.
								if (activity.userInfo != null) {
									activity.realNameView.setText(activity.userInfo
											.getRealName());
									activity.realNameView.setCompoundDrawablesWithIntrinsicBounds(
											null, null, null, null);
									activity.realNameView.setEnabled(false);
								}
							}
						}
					}

					JSONArray memberInfoArray = jsonObject
							.optJSONArray("memberInfo");
					if (memberInfoArray != null) {
						activity.memberInfoList = JSON.parseArray(
								memberInfoArray.toString(),
								QrcodeMemberInfo.class);
						if (activity.memberInfoList != null
								&& activity.memberInfoList.size() > 0) {
							// The member entry is used only for display; unlike school and class,
							// it is not stored as a single item on the activity.
							QrcodeMemberInfo memberInfo = activity.memberInfoList.get(0);
							if (memberInfo != null) {
								activity.nameView.setText(memberInfo
										.getNickName());
								activity.imageLoader.loadImage(
										FileUrlUtils.toFileUrl(memberInfo
												.getHeadPicUrl()), null,
										activity.displayOptions);
								// The existing remark is copied into the edit box. When non-empty,
								// the cursor goes to its end, e.g. remark "hi" puts the selection
								// at 2.
								activity.remarkEdit.setText(activity.remark);
								if (!TextUtils.isEmpty(activity.remark)) {
									activity.remarkEdit.setSelection(activity.remarkEdit.length());
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(NetroidError error) {
		// Error handling shows the server's flagged error text if the message parses as a
		// NetErrorResult, otherwise the network error toast; it does not touch the loading dialog.
		super.onError(error);

		String text = error.getMessage();
		try {
			NetErrorResult errorResult = JSON.parseObject(text,
					NetErrorResult.class);
			if (errorResult != null && errorResult.isHasError()) {
				ToastUtils.showToast(activity, errorResult.getErrorMessage());
			}

		} catch (Exception e) {
			ToastUtils.showErrorToast(activity, activity.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object response) {
		String result = (String) response;
		handleQrcodeResult(result);
	}
}
