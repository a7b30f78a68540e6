/*
 * Hosts a CategorySelectorFragment in the contacts layout, with the launching intent's extras as
 * its arguments, and receives activity results itself.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.category.CategorySelectorFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class CategorySelectorActivity extends BaseFragmentActivity implements CategorySelectorFragment.Constants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contacts);
		Bundle arguments = getIntent().getExtras();
		
		CategorySelectorFragment fragment = new CategorySelectorFragment() ;
		fragment.setArguments(arguments) ;
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
		// Registering under CategorySelectorFragment.TAG lets the fragment be looked up by tag;
		// replace swaps out any restored copy.
		transaction.replace(R.id.contacts_layout, fragment, CategorySelectorFragment.TAG) ;
		transaction.commit() ;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK answer to request code 5103 reaches the extras lookup; every other
		// result goes through the superclass alone.
		if (resultCode == RESULT_OK) {
			if (requestCode == 5103) {
				Bundle bundle = data.getExtras() ;
				bundle.getParcelableArrayList("data") ;
				
			}
		}
	}
}
