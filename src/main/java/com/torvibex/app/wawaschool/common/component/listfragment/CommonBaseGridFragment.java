/*
 * Grid variant of the list fragment: it inflates the common grid layout and, in initViews, hands a
 * GridView instead of a ListView to the shared list helper, optionally setting the column count
 * from the "Columns" argument.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

public class CommonBaseGridFragment extends CommonBaseListFragment {
	
    protected GridView gridView;
	@Override
	protected void initViews() {
		// Replaces the base initViews entirely, so mListView stays unset in grid fragments.
		gridView = (GridView) getView().findViewById(R.id.gridview);
		Bundle arguments = getArguments();
		if (arguments != null) {
			int columns = arguments.getInt("Columns", 0);
			// Only positive values apply; 0 or a missing key keeps the layout's own column count.
			if (columns > 0) {
				gridView.setNumColumns(columns);
			}
		}
		mPullToRefreshView = (PullToRefreshView) getView().findViewById(
				R.id.pull_to_refresh);
		if (mListHelper != null) {
			mListHelper.setListView(gridView, mPullToRefreshView);
			mListHelper.doSelfFeature();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike the list version, this does not call the helper's onFragmentCreateView.
		mThisView = inflater.inflate(R.layout.common_gridview, null);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		return mThisView;
	}
}
