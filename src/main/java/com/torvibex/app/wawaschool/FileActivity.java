/*
 * Hosts FileFragment as the only content of the common layout and passes the launching intent's
 * extras to it as arguments; the constants of FileFragment.Constants are in scope through the
 * implemented interface.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class FileActivity extends BaseFragmentActivity implements FileFragment.Constants {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
				
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fileFragment = new FileFragment();
		Bundle bundle = getIntent().getExtras();
		fileFragment.setArguments(bundle);
		// The tag lets later code find this fragment with findFragmentByTag, and replace keeps the
		// body to one fragment.
		transaction.replace(R.id.activity_body, fileFragment, FileFragment.TAG);
		transaction.commit();
	}
}
