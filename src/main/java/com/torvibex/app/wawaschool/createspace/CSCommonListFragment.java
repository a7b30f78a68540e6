/*
 * Shows a create-space list in the shared back-title-search grid fragment, changing only the grid
 * to three columns once the inherited views are built.
 */
package com.torvibex.app.wawaschool.createspace;

import android.widget.GridView;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBackTitleSearchGridFragment;
import com.galtalin.apps.weike.wawaweike.R;

public class CSCommonListFragment extends CommonBackTitleSearchGridFragment {

	public CSCommonListFragment() {
	}

	@Override
	protected void initViews() {
		super.initViews();

		GridView gridView = (GridView) getView().findViewById(
				R.id.gridview);
		gridView.setNumColumns(3);
	}
}
