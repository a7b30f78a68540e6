/*
 * Grid fragment with a back bar whose grid is forced to a single column and whose title comes from
 * the "Title" argument. onCreateView supplies the back-title grid layout, and initViews, run from
 * onActivityCreated, wires the bar after the base grid setup.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

public class CommonBackTitleGridFragment extends CommonBaseGridFragment {

	@Override
	protected void initViews() {
		super.initViews();
		GridView gridView = (GridView) getView().findViewById(R.id.gridview);
		// Runs after the base setup, so it overrides any "Columns" argument; the list helper
		// already holds this same GridView.
		gridView.setNumColumns(1);
		getView().findViewById(R.id.back_base_back).setOnClickListener(
				new BackTitleClickListener(this) );
		TextView tv = ((TextView)getView().findViewById(R.id.back_base_title));
		// A Title of 0 or a missing key hides the whole bar; with no arguments at all the bar
		// stays visible with the layout's own title text.
		if (getArguments() != null) {
			int title_resid = getArguments().getInt("Title", 0);
			if (title_resid > 0) {
				tv.setText(getArguments().getInt("Title", R.string.cs_video));
			} else {
				getView().findViewById(R.id.back_base_root_layout).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.cs_common_backtitle_grid_fragment, null);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		return mThisView;
	}
}
