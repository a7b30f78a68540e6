/*
 * Lists shared create-space items in the common list fragment with its own layout. It wires three
 * share buttons to their click listeners and reloads the list when SlideLauncher does not handle a
 * returning activity result.
 */
package com.torvibex.app.wawaschool.createspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBaseListFragment;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

public class CSShareListFragment extends CommonBaseListFragment {

	public CSShareListFragment() {
	}

	@Override
	protected void initViews() {
		super.initViews();

		getView().findViewById(R.id.whiteboard).setOnClickListener(new ShareFirstClickListener(this));
		getView().findViewById(R.id.camera).setOnClickListener(new ShareSecondClickListener(this));
		getView().findViewById(R.id.image).setOnClickListener(new ShareThirdClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inherited fields mThisView and mPullToRefreshView are set from the share layout
		// rather than from the base layout.
		mThisView = inflater.inflate(R.layout.cs_share_fragment_list, null);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(
				R.id.pull_to_refresh);
		return mThisView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that SlideLauncher does not handle trigger a reload of page 0 with up to 100
		// items.
		if (!SlideLauncher.handleActivityResult(null,
				getParentFragment(), requestCode, resultCode, data)) {
			mListHelper.loadData(0, 100);
		}
	}
}
