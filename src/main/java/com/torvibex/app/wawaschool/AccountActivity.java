/*
 * Entry screen for signing in. onCreate sends a user who already has a member id straight to
 * RootActivity and closes. Otherwise it reads which fragment the intent asked for and places it in
 * the account container. readFragmentTag falls back to the login fragment when no tag was sent,
 * and onBackPressed asks for a second press before leaving.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvibex.app.wawaschool.fragment.account.LoginFragment;
import com.torvibex.app.wawaschool.fragment.account.SettingFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class AccountActivity extends BaseFragmentActivity {

	public static String EXTRA_IS_LOGIN = "isLogin";
	public static String EXTRA_EXIT_ON_CANCEL = "exitOnCancel";
	private MyApplication application;
	
	private String fragmentTag;
	
	/**
	 * Reads the "fragmentTag" extra. A missing bundle and a missing key both leave
	 * LoginFragment.TAG as the tag.
	 */
	private void readFragmentTag() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fragmentTag = bundle.getString("fragmentTag");
		}
		if (fragmentTag == null) {
			fragmentTag = LoginFragment.TAG;
		}
	}

	/**
	 * The tag picks what goes into account_container. The login tag shows a new LoginFragment. The
	 * UserInfoFragment tag shows a SettingFragment stored under SettingFragment's tag. Any other
	 * tag commits an empty transaction, and the container stays as it was.
	 */
	private void showFragment(String tag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (tag.equals(LoginFragment.TAG)) {
				LoginFragment loginFragment = new LoginFragment();
				Bundle bundle = new Bundle();
				loginFragment.setArguments(bundle);
				LoginFragment newFragment = new LoginFragment();
				transaction.replace(R.id.account_container, newFragment,
						LoginFragment.TAG);	
		} 
		
		else if(tag.equals(UserInfoFragment.TAG))
		{
			SettingFragment fragment = new SettingFragment();
			transaction.replace(R.id.account_container, fragment,
					SettingFragment.TAG);	
		}
		transaction.commit();
	}

	private Handler handler = new Handler();

	private Runnable exitRunnable = new ClearFlagRunnable(this);

	boolean exitPending;

	@Override
	public void onBackPressed() {
		// first press only warns; a second press within a second leaves
		if (!exitPending && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			// exitPending is set before the runnable is posted after 1000 ms on the main-thread
			// handler; a press while it is still true takes the else branch.
			exitPending = true;
			Toast.makeText(this, R.string.exit_if_press_back_again, Toast.LENGTH_SHORT).show();
			handler.postDelayed(exitRunnable, 1000);
		} else {
			if (getIntent().getExtras() != null) {
				getIntent().getExtras().clear();
			}
			finish();
			super.onBackPressed();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		application = (MyApplication) getApplication();

		readFragmentTag();
		
		if (fragmentTag == null) {
			fragmentTag = LoginFragment.TAG;
		}

		// A non-empty member id counts as signed in: RootActivity is started and this activity
		// finishes without showing any fragment.
		if(!TextUtils.isEmpty(application.getMemberId()))
		{
			Intent intent = new Intent() ;
			intent.setClass(AccountActivity.this, RootActivity.class) ;
			startActivity(intent) ;
			AccountActivity.this.finish() ;
		}
		else
		{
			showFragment(fragmentTag);
		}
	}
}
