/*
 * Hosts ContactsSearchClassFragment as the single content of the contacts layout and hands it the
 * launching intent's extras as arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsSearchClassFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class ContactsSearchClassActivity extends BaseFragmentActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);

		Bundle bundle = getIntent().getExtras();
		Fragment fragment = new ContactsSearchClassFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Replace rather than add keeps at most one fragment in the container, and the tag lets
		// other code look it up with findFragmentByTag.
		transaction.replace(R.id.contacts_layout, fragment, 
				ContactsSearchClassFragment.TAG);
		transaction.commit();
	}
	
}
