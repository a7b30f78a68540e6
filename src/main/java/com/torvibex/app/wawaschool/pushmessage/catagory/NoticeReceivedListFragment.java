/*
 * Received-notices page: shows the current user's notices in a grid with pull-to-refresh and keeps
 * the click handling of NoticeListFragment. Views are bound in onActivityCreated. Each onResume
 * either redraws data already loaded or, when there is none yet, posts the search request with the
 * member id and the page helper's pager arguments.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.pojo.NoticeReceivedListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class NoticeReceivedListFragment extends NoticeListFragment implements
		View.OnClickListener {

	/**
	 * Named TAG2 because NoticeListFragment already declares TAG.
	 */
	public static final String TAG2 = NoticeReceivedListFragment.class
			.getSimpleName();

	void initViews4() {
		// Registers the pull-to-refresh view and the grid's adapter helper with the base list
		// fragment. If the layout has no grid, no helper is set.
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
		GridView gridView = (GridView) findViewById(R.id.notice_grid_view);
		if (null != gridView) {
			setCurrAdapterViewHelper(gridView, new NoticeReceivedAdapterHelper(
					this, getActivity(), gridView,
					R.layout.notice_received_list_item));
		}
	}

	void refreshData() {
		// Loaded data is redrawn without a request. Only an empty helper triggers a server call,
		// so coming back to the page doesn't fetch again.
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			requestNoticeList();
		}
	}

	void requestNoticeList() {
		String url = "http://api.school.example/api/mobile/JiaXiaoTong/Notice/Notice/Search";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		params.put("VersionCode", 1);

		// The pager arguments come from the page helper, so the request asks for whichever page
		// the helper is currently fetching.
		params.put("Pager", getPageHelper().getFetchingPagerArgs());
		postRequest(url, params, new NoticeReceivedListListener(this, this,
				NoticeReceivedListResult.class));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews4();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notice_list, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshData();
	}
}
