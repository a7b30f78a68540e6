/*
 * Picks a member detail screen from the "type" extra and places it in the contacts layout, with
 * all extras as its arguments. When the chosen screen is a FriendDetailsFragment, back presses are
 * handed to it.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.FriendDetailsFragment;
import com.torvibex.app.wawaschool.fragment.GroupMemberDetailsFragment;
import com.torvibex.app.wawaschool.fragment.PersonInfoFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class ContactsMemberDetailsActivity extends BaseFragmentActivity {

	Fragment currentFragment;
	@Override
	public void onBackPressed() {
		if (currentFragment != null && currentFragment instanceof FriendDetailsFragment) {
			((FriendDetailsFragment) currentFragment).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		Bundle arguments = getIntent().getExtras();

		// getInt gives 0 when "type" is missing, which opens friend details. A value of 2 opens
		// person info, 1 opens group member details, and any other value shows nothing.
		int type = arguments.getInt("type");

		String tag;
		Fragment fragment;
		if (type == 2) {
			fragment = new PersonInfoFragment();
			currentFragment = fragment;
			tag = PersonInfoFragment.TAG;
		}
		else if (type == 0) {
			fragment = new FriendDetailsFragment();
			currentFragment = fragment;
			tag = FriendDetailsFragment.TAG;
		} else if (type == 1) {
			// The group member fragment is not stored in currentFragment, so back presses use the
			// default behaviour.
			fragment = new GroupMemberDetailsFragment();
			tag = GroupMemberDetailsFragment.TAG;
		} else {
			tag = null;
			fragment = null;
		}
		if (fragment != null) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			fragment.setArguments(arguments);
			transaction.replace(R.id.contacts_layout, fragment, tag);
			transaction.commit();
		}
	}

}
