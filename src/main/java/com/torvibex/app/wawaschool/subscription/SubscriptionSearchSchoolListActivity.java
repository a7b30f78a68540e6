/*
 * Opens the school list directly in search mode. It writes enableSearch=true into its own launch
 * intent, copies the extras into the fragment's arguments, and puts the fragment into
 * activity_body.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class SubscriptionSearchSchoolListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		Fragment fragment = new SubscriptionSchoolListFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// This must run before getExtras() so the flag ends up in the arguments. putExtra creates
		// the extras when the intent had none, so the fragment always gets arguments.
		getIntent().putExtra("enableSearch", true);
		fragment.setArguments(getIntent().getExtras());
		transaction.replace(R.id.activity_body,
				fragment,
				SubscriptionSchoolListFragment.TAG);
		transaction.commit();
	}

}
