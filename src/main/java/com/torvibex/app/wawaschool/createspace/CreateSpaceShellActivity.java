/*
 * Opens a single create-space list full screen. The Type extra (default 1) picks the list helper,
 * using the same numbering as the home screen's space types. The IsSearchMode extra puts that
 * helper in search mode, and the common grid fragment is placed in the container on creation.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.subscription.SubscriptionBaseFragmentActivity;
import com.galtalin.apps.weike.wawaweike.R;

public class CreateSpaceShellActivity extends SubscriptionBaseFragmentActivity {

	private void addListFragment() {
		// Type 2, for example, gives AlbumListHelper, whose request then includes the search
		// keyword when IsSearchMode is true and a keyword is set.
		int type = getIntent().getIntExtra("Type", 1);
		boolean isSearchMode = getIntent().getBooleanExtra("IsSearchMode",
				false);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		CSCommonListFragment commonListFragment = new CSCommonListFragment();
        CreateSpaceListBase CreateSpaceListBase = null;
		switch (type) {
			case 1:
				CreateSpaceListBase = new QuerySpaceFragment(this);
				break;
			case 2:
				CreateSpaceListBase = new AlbumListHelper(this);
				break;
			case 3:
				CreateSpaceListBase = new CollectCreateSpaceListFragment(this);
				break;
			case 4:
				CreateSpaceListBase = new CourseSpaceFragment(this);
				break;
			case 5:
				CreateSpaceListBase = new IllustratedCreateSpaceListFragment(this);
				break;
		}
        CreateSpaceListBase.setSearching(isSearchMode);
		if (null != commonListFragment) {
			commonListFragment.setListHelper(CreateSpaceListBase);
			// Added without a back stack entry, so the list is the first content of the container.
			// A list restored after a restart has no helper, so the new one takes its place.
			fragmentTransaction.replace(R.id.container, commonListFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the transaction so the container view exists.
		setContentView(R.layout.activity_cs_shell);
		addListFragment();
	}
}
