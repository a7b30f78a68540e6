/*
 * Base list fragment that delegates loading, activity results, resume, destroy and back handling
 * to an optional BaseListHelper. The helper must be attached with setListHelper before onCreate
 * for its create callback to fire. onCreateView inflates the layout, then onActivityCreated calls
 * initViews to hand the list and pull-to-refresh view to the helper and requests the first page.
 * With no helper, every callback does nothing and back presses report unhandled.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

public class CommonBaseListFragment extends BaseFragment {
	protected ListView mListView;
	protected PullToRefreshView mPullToRefreshView;
	protected View mThisView;
	static final String TAG = CommonBaseListFragment.class.getSimpleName();
	protected BaseListHelper mListHelper;

	/**
	 * Also gives the helper a back reference to this fragment; passing null clears the field
	 * without calling the old helper.
	 */
	public void setListHelper(BaseListHelper listHelper) {
		mListHelper = listHelper;
		if (mListHelper != null) {
			mListHelper.setFragment(this);
		}
	}
	
	/**
	 * start is the offset and count the page size as passed to the helper; only the first page is
	 * requested from this class.
	 */
	private void loadData(int start, int count) {
		if (mListHelper != null) {
			mListHelper.loadData(start, count);
		}
	}
	

	protected void initViews() {
		// The layout's listview must be a SlideListView, otherwise this cast throws
		// ClassCastException.
		mListView = (SlideListView) getView().findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) getView().findViewById(
				R.id.pull_to_refresh);
		if (mListHelper != null) {
			mListHelper.setListView(mListView, mPullToRefreshView);
			mListHelper.doSelfFeature();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Views are bound before loading so the helper has them to fill; the first request covers
		// items 0 to 29.
		loadData(0, 30);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mListHelper != null) {
			mListHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mListHelper != null) {
			mListHelper.onFragmentCreate();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.common_listview, null);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		if (mListHelper != null) {
			mListHelper.onFragmentCreateView();
		}
		return mThisView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mListHelper != null) {
			mListHelper.onFragmentDestroy();
		}
	}

	@Override
	public void onFragmentResume() {
		if (mListHelper != null) {
			mListHelper.onFragmentResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns true only when the helper reports it consumed the back press.
	 */
	public boolean processBackPressed() {
		if (mListHelper != null) {
			return mListHelper.processBackPressed();
		}
		return false;
	}

}
