/*
 * Hosts one of several screens in a single container, chosen by the Window extra. Each known
 * window value builds its fragment and copies the extras it needs into arguments; the select_space
 * window also attaches an upload selector chosen by OriginType. The fragment is added only when
 * the container is empty, and a restored space-selection fragment is given the newly built
 * selector instead.
 */
package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsCreateClassFragment;
import com.torvibex.app.wawaschool.fragment.account.AboutFragment;
import com.torvibex.app.wawaschool.fragment.account.FeedbackFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CommentMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CourseMainFragment;
import com.torvibex.app.wawaschool.subscription.SubscriptionBaseFragmentActivity;
import com.galtalin.apps.weike.wawaweike.R;

public class ShellActivity extends SubscriptionBaseFragmentActivity {
	
	private void addWindowFragment() {
		String window = getIntent().getStringExtra("Window");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		Fragment fragment = null;
		if ("select_space".equals(window)) {
			// OriginType 0 selects DraftUploadSelector and any other value selects
			// CourseUploadSelector. OriginType is also forwarded in the arguments along with
			// SpaceType (default 1) and the serializable Data extra.
			int originType = getIntent().getIntExtra("OriginType", 0);
			fragment = new CSUploadSelectSpaceFragment();
			UploadSpaceSelector fragmentS = null;
			if (originType == 0) {
				fragmentS = new DraftUploadSelector();
			} else {
				fragmentS = new CourseUploadSelector();
			}
			((CSUploadSelectSpaceFragment) fragment).setCallback(fragmentS);
			Bundle bundle = new Bundle();
			bundle.putInt("OriginType", originType);
			bundle.putInt("SpaceType", getIntent().getIntExtra("SpaceType", 1));
			bundle.putSerializable("Data", getIntent().getSerializableExtra("Data"));
			fragment.setArguments(bundle);
		}  else if ("course".equals(window)) {
			CourseMainFragment fragmentC = new CourseMainFragment();
			fragment = (Fragment)fragmentC;
		}  else if ("comment".equals(window)) {
			CommentMainFragment fragmentC = new CommentMainFragment();
			fragment = (Fragment)fragmentC;
		} else if ("about".equals(window)) {
			AboutFragment fragmentC = new AboutFragment();
			fragment = (Fragment)fragmentC;
		} else if ("feedback".equals(window)) {
			FeedbackFragment fragmentC = new FeedbackFragment();
			fragment = (Fragment)fragmentC;
		} else if ("createClass".equals(window)) {
			ContactsCreateClassFragment fragmentC = new ContactsCreateClassFragment();
			fragment = (Fragment)fragmentC;
			Bundle bundle = new Bundle();
			bundle.putString("SchoolId", getIntent().getStringExtra("SchoolId"));
			fragment.setArguments(bundle);
		}
		// Checking the container avoids stacking a second copy over a fragment the system
		// restored; an unknown window leaves fragment null and adds nothing.
		Fragment restored = fragmentManager.findFragmentById(R.id.container);
		if (restored instanceof CSUploadSelectSpaceFragment
				&& fragment instanceof CSUploadSelectSpaceFragment) {
			// A restored space choice keeps its arguments but not its callback: it gets the new one.
			((CSUploadSelectSpaceFragment) restored).setCallback(
					((CSUploadSelectSpaceFragment) fragment).callback);
		} else if (fragment != null && restored == null) {
			// Add rather than replace is enough here, since this branch only runs with an empty
			// container.
			fragmentTransaction.add(R.id.container, fragment);
			fragmentTransaction.commit();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so R.id.container exists when the fragment manager looks it up.
		setContentView(R.layout.activity_cs_shell);
		addWindowFragment();
	}
}
