/*
 * List fragment with a back bar: it swaps in the back-title list layout, then after the base list
 * setup wires the back button to a back-stack listener and sets the title.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

public class CommonBackTitleListFragment extends CommonBaseListFragment {

	@Override
	protected void initViews() {
		super.initViews();
		// The title is read from the hosting activity's intent extra "Title", not from fragment
		// arguments; when that extra is absent, R.string.cs_video is shown.
		getView().findViewById(R.id.back_base_back).setOnClickListener(new BackStackClickListener(this));
		((TextView)getView().findViewById(R.id.back_base_title)).setText(getActivity().getIntent().getIntExtra("Title", R.string.cs_video));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.cs_common_backtitle_fragment, null);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		return mThisView;
	}

}
