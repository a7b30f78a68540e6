/*
 * Hosts NoticeMainFragment in the common layout with the intent's extras and lets that fragment
 * handle the back key first.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.pushmessage.catagory.NoticeMainFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class NoticeMainActivity extends BaseFragmentActivity {

	/**
	 * Kept as a field so onBackPressed can ask the fragment whether it handled the key.
	 */
	private NoticeMainFragment noticeFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);

		Bundle bundle = getIntent().getExtras();
		noticeFragment = new NoticeMainFragment();
		noticeFragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_body, noticeFragment, NoticeMainFragment.TAG);
		transaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		// A true result means the fragment consumed the press; otherwise the activity finishes
		// directly, without going through the default back handling.
		if (!noticeFragment.onBackPressed()) {
			finish();
		}
	}
}
