/*
 * Hosts the create-space home screen: a toolbar of five tabs whose clicks swap a list fragment
 * into the body container. Each tab position maps to a space type, and the space type picks the
 * list helper that the common grid fragment uses, so the tab arrays, the position mapping and the
 * helper switch must stay aligned. The list is rebuilt only when the selected tab changes. The
 * view must exist before initViews runs, which is why it is called from onActivityCreated.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.course.fragment.MyCourseListFragment;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.ToolbarTabView;
import com.torvibex.app.wawaschool.views.ToolbarTabView.OnTabViewClickListener;
import com.torvibex.app.wawaschool.views.ToolbarTabView.TabItem;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class CSCreateSpaceFragment extends BaseFragment
		implements OnTabViewClickListener{

	public final static String TAG = MyCourseListFragment.class.getSimpleName();

	private List<TabItem> tabItems;
	/**
	 * Tab labels and icons are paired by index, so both arrays need the same length; buildTabItems
	 * indexes tabIcons using the tabNames bound.
	 */
	private int[] tabNames = { R.string.cs_video, R.string.cs_Illustrated, R.string.cs_course,
			R.string.cs_photo, R.string.cs_collect};
	private int[] tabIcons = {
			R.drawable.video_ico,
			R.drawable.illustrated_ico,
            R.drawable.class_ico,
			R.drawable.albums_ico,
            R.drawable.collect_ico,
    };

	private int currentTab = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

		View mThisView = inflater.inflate(R.layout.create_space_home, null);

		return mThisView;
	}

	// maps a tab position to the space type shown for it
	private int getSpaceTypeForTab(int index) {
		// Positions outside 0 to 4 keep -1, and callers then show nothing; for example, position 3
		// yields type 2, which showListFragment turns into the album helper.
		int type = -1;
		switch (index) {
			case 0:
				type = 1;
				break;
			case 1:
				type = 5;
				break;
			case 2:
				type = 4;
				break;
			case 3:
				type = 2;
				break;
			case 4:
				type = 3;
				break;
		}
		return type;
	}

	private void initViews() {
		ToolbarTabView tabView = (ToolbarTabView) getView().findViewById(R.id.toolbar_tab_view);
		if (tabView != null) {
			tabView.setOnTabViewClickListener(this);
			buildTabItems();
			tabView.setData(tabItems);
		}

		// The first tab is shown on start, matching the item that buildTabItems marks selected.
		currentTab = 0;
		int type = getSpaceTypeForTab(currentTab);
		if (type > 0) {
			showListFragment(type);
		}
	}

	private void buildTabItems() {
		tabItems = new ArrayList<TabItem>();
		for (int i = 0; i < tabNames.length; i++) {
			TabItem item = new TabItem();
			item.tabName = getString(tabNames[i]);
			item.tabIcon = tabIcons[i];
			if (i  == 0) {
				item.isSelect = true;
			} else {
				item.isSelect = false;
			}
			tabItems.add(item);
		}
	}

	private void showListFragment(int spaceType) {
		CSCommonListFragment commonListFragment = new CSCommonListFragment();
		CreateSpaceListBase CreateSpaceListBase = null;
		switch (spaceType) {
			case 1:
				CreateSpaceListBase = new QuerySpaceFragment(getActivity());
				break;
			case 2:
				CreateSpaceListBase = new AlbumListHelper(getActivity());
				break;
			case 3:
				CreateSpaceListBase = new CollectCreateSpaceListFragment(getActivity());
				break;
			case 4:
				CreateSpaceListBase = new CourseSpaceFragment(getActivity());
				break;
			case 5:
				CreateSpaceListBase = new IllustratedCreateSpaceListFragment(getActivity());
				break;
		}
		if (null != commonListFragment) {
			commonListFragment.setListHelper(CreateSpaceListBase);

			Bundle bundle = new Bundle();
			bundle.putInt("Title", -1);
			commonListFragment.setArguments(bundle);

			final FragmentTransaction ft = getChildFragmentManager()
					.beginTransaction();
			// The tag carries the space type, for example AssignmentActivityToFragment2 for
			// albums, and each replace is added to the child back stack.
			ft.replace(R.id.body, commonListFragment, "AssignmentActivityToFragment" + spaceType);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@Override
	public void OnTabViewClick(int position) {
		// Re-tapping the selected tab is ignored; currentTab is updated even when the position
		// maps to no type.
		if (currentTab != position) {
			int type = getSpaceTypeForTab(position);
			if (type > 0) {
				showListFragment(type);
			}
			currentTab = position;
		}
	}

}
