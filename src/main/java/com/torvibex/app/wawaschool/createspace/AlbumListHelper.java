/*
 * Supplies the album variant of the create-space list. It builds the JSON request body from the
 * signed-in member id, the paging values and, while searching, the keyword. It also names the
 * endpoint and the delete-confirmation prompt, and the base class drives loading and deletion
 * through these overrides.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CSCommonParam;
import com.galtalin.apps.weike.wawaweike.R;

public class AlbumListHelper extends CreateSpaceListBase implements View.OnClickListener{

	public AlbumListHelper(Activity context) {
		super(context);
	}

	@Override
	protected int getListType() {
		return 2;
	}

	@Override
	protected String getRequestParams(int pageIndex, int pageSize) {
		// Stays null when no member id is available, so no request body is produced.
		String requestParams = null;
		String parentId = ((MyApplication) mContext.getApplication()).getMemberId();
		if (!TextUtils.isEmpty(parentId)) {
			CSCommonParam params = new CSCommonParam(parentId, 2,
					pageIndex, pageSize);

			if (searching) {
				if (keyword != null) {
					params.Keyword = new String(keyword);
				}
			}
			requestParams = JSON.toJSONString(params);
		}
		return requestParams;
	}

	@Override
	protected void showDeleteConfirm(Object tag, String buttonLocation) {
		super.showDeleteConfirm(tag, mContext.getString(R.string.cs_delete_album_query));
	}

	@Override
	protected String getRequestUrl() {
		return "http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList";
	}
}
