/*
 * Shows a ContactsApproveRequestsFragment in the contacts layout, with the launching intent's
 * extras as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsApproveRequestsFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class ContactsApproveRequestsActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		Bundle arguments = getIntent().getExtras();
		Fragment fragment = new ContactsApproveRequestsFragment();
		fragment.setArguments(arguments);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace swaps out any fragment restored after recreation, and the tag lets the fragment
		// be found by tag.
		transaction.replace(R.id.contacts_layout, fragment,
				ContactsApproveRequestsFragment.TAG);
		transaction.commit();
	}

}
