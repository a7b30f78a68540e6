/*
 * Supplies the collected-items list on top of CreateSpaceListBase, which does all loading,
 * display, search and item actions. This class only sets the list type, the list endpoint, the
 * paged JSON request body and the delete prompt text.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CSCommonParam;
import com.galtalin.apps.weike.wawaweike.R;

public class CollectCreateSpaceListFragment extends CreateSpaceListBase implements View.OnClickListener {

	public CollectCreateSpaceListFragment(Activity context) {
		super(context);
	}

	@Override
	protected int getListType() {
		return 3;
	}

	@Override
	protected String getRequestUrl() {
		return "http://api.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList";
	}

	@Override
	protected String getRequestParams(int pageIndex, int pageSize) {
		// Stays null when the application has no member id, so in that case the request is sent
		// with a null body.
		String requestParams = null;
		String memberId = ((MyApplication) mContext.getApplication()).getMemberId2();
		if( TextUtils.isEmpty(memberId) ) {

		}
		else {
			CSCommonParam param = new CSCommonParam(memberId, 3, pageIndex, pageSize);
			// The keyword goes into the body only in search mode, so a normal page load after
			// leaving search lists every item again.
			if (searching && keyword != null) {
				param.Keyword = new String(keyword);
			}

			requestParams = JSON.toJSONString(param);
		}

		return requestParams;
	}

    @Override
    protected void showDeleteConfirm(Object item, String msg) {
        // The caller's message is replaced by the collection-specific confirmation string.
        super.showDeleteConfirm(item,mContext.getString(R.string.cs_delete_album_collect));
    }

}
