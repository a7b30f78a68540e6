/*
 * Loads what a scanned code describes into QrcodeProcessFragment. A successful reply is parsed for
 * school, class and member arrays, and each list and its first entry are stored on the fragment.
 * The name, thumbnail and related fields are then filled from that entry. The error path shows a
 * toast without touching any loading dialog.
 */
package com.torvibex.app.wawaschool.fragment.account;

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

class QrcodeInfoListener extends Listener
{
	final QrcodeProcessFragment fragment;

	QrcodeInfoListener(QrcodeProcessFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);

		String msg = error.getMessage();
		try {
			NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
			if (result != null && result.isHasError()) {
				ToastUtils.showToastText(fragment.getActivity(), result.getErrorMessage());
			}
		}
		catch (Exception e) {
			ToastUtils.showShortToastRes(fragment.getActivity(), fragment.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(Object o) {
		String response = (String)o;
		parseInfo(response);
	}

	/**
	 * Sections run in the order school, class, member, and each present, non-empty one overwrites
	 * name and thumbnail, so the last wins: a reply with schoolInfo and memberInfo ends showing
	 * the member's nick name while qrcodeSchoolInfo still holds the school.
	 */
	public void parseInfo(String response) {
		if (response != null) {
			// One try covers all sections, so a malformed body or a failing view call stops every
			// section after it and is only printed.
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject != null) {
					JSONArray jsonArray = jsonObject.optJSONArray("schoolInfo");
					// optJSONArray gives null when the key is missing or is not an array, so that
					// section is skipped and the fragment keeps its earlier list.
					if (jsonArray != null) {
						fragment.qrcodeSchoolInfoList = JSON.parseArray(jsonArray.toString(), QrcodeSchoolInfo.class);
						if (fragment.qrcodeSchoolInfoList != null && fragment.qrcodeSchoolInfoList.size() > 0) {
							fragment.qrcodeSchoolInfo = fragment.qrcodeSchoolInfoList.get(0);
							if (fragment.qrcodeSchoolInfo != null) {
								fragment.name.setText(fragment.qrcodeSchoolInfo.getSname());
								fragment.imageLoader.showImage(FileUrlUtils.toFileUrl(fragment.qrcodeSchoolInfo.getLogoUrl()), null, fragment.thumbnail);
							}
						}
					}

					jsonArray = jsonObject.optJSONArray("classInfo");
					if (jsonArray != null) {
						fragment.qrcodeClassInfoList = JSON.parseArray(jsonArray.toString(), QrcodeClassInfo.class);
						if (fragment.qrcodeClassInfoList != null && fragment.qrcodeClassInfoList.size() > 0) {
							fragment.qrcodeClassInfo = fragment.qrcodeClassInfoList.get(0);
							if (fragment.qrcodeClassInfo != null) {
								fragment.name.setText(fragment.qrcodeClassInfo.getCname());
								fragment.info.setText(fragment.qrcodeClassInfo.getSname());
								fragment.imageLoader.showImage(FileUrlUtils.toFileUrl(fragment.qrcodeClassInfo.getHeadPicUrl()), null, fragment.thumbnail);
								// The extra verify row is shown only for a class code; when
								// userInfo is set it is filled with the real name, its drawables
								// are removed and it is disabled.
								fragment.classVerifyExtraLayout.setVisibility(View.VISIBLE);
								if (fragment.userInfo != null) {
									fragment.classExtra.setText(fragment.userInfo.getRealName());
									fragment.classExtra.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
									fragment.classExtra.setEnabled(false);
								}
							}
						}
					}

					jsonArray = jsonObject.optJSONArray("memberInfo");
					if (jsonArray != null) {
						fragment.qrcodeMemberInfoList = JSON.parseArray(jsonArray.toString(), QrcodeMemberInfo.class);
						if (fragment.qrcodeMemberInfoList != null && fragment.qrcodeMemberInfoList.size() > 0) {
							QrcodeMemberInfo qrcodeMemberInfo = fragment.qrcodeMemberInfoList.get(0);
							if (qrcodeMemberInfo != null) {
								fragment.name.setText(qrcodeMemberInfo.getNickName());
								fragment.imageLoader.showImage(FileUrlUtils.toFileUrl(qrcodeMemberInfo.getHeadPicUrl()), null, fragment.thumbnail);
								// Prefills the verify field with the fragment's userName and moves
								// the cursor to its end; the cursor move is skipped for an empty
								// name.
								fragment.verifyTxt.setText(fragment.userName);
								if (!TextUtils.isEmpty(fragment.userName)) {
									fragment.verifyTxt.setSelection(fragment.verifyTxt.length());
								}
							}
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
