/*
 * Shows class or school contact details depending on the integer "type" extra, and passes all
 * extras to that fragment as its arguments. Each activity result is handed to SlideLauncher after
 * the superclass has dispatched it.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ClassContactsDetailsFragment;
import com.torvibex.app.wawaschool.fragment.GroupContactsListFragment;
import com.torvibex.app.wawaschool.fragment.SchoolContactsDetailsFragment;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class ContactsActivity extends BaseFragmentActivity implements GroupContactsListFragment.Constants {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SlideLauncher.handleActivityResult(ContactsActivity.this, null, requestCode, resultCode,
				data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		// The intent must carry extras, because getInt is called on them directly.
		Bundle arguments = getIntent().getExtras();
		Fragment fragment;
		// Bundle.getInt gives 0 for a missing key, so an intent without "type" opens class
		// details. A value of 1 opens school details, and any other value leaves the container
		// empty.
		int type = arguments.getInt("type");
		String tag;
		if (type == 0) {
			fragment = new ClassContactsDetailsFragment();
			tag = ClassContactsDetailsFragment.TAG;
		} else if (type == 1) {
			fragment = new SchoolContactsDetailsFragment();
			tag = SchoolContactsDetailsFragment.TAG;
		} else {
			fragment = null;
			tag = null;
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
