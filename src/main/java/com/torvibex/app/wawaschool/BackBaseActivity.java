/*
 * Generic screen with a back button and a title taken from the "title" extra. Its body is filled
 * with one fragment chosen by the "dest_window" extra. loadDestFragment builds that fragment,
 * wires right_btn to it for some windows and stores it in currentFragment. onActivityResult gives
 * SlideLauncher first claim on each result and passes the rest to that fragment. onCreate sets the
 * layout, back button and title before the fragment.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.CoursewareCommitFragment;
import com.torvibex.app.wawaschool.fragment.CurriculumMainFragment;
import com.torvibex.app.wawaschool.fragment.LessonDetailFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CommentMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.ListFragment;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class BackBaseActivity extends BaseFragmentActivity {
	private Fragment currentFragment;

	private void setTitleFromIntent() {
		((TextView) findViewById(R.id.back_base_title)).setText(getIntent()
				.getStringExtra("title"));
	}

	/**
	 * A missing or empty "dest_window" leaves the body untouched. An unmatched value still removes
	 * any restored fragment and commits without adding one.
	 */
	private void loadDestFragment() {
		String destWindow = getIntent().getStringExtra("dest_window");
		if (!TextUtils.isEmpty(destWindow)) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// After the activity is recreated, the framework has already put the old fragment back
			// into activity_body; removing it here keeps the new fragment from being stacked over
			// it.
			Fragment restored = fm.findFragmentById(R.id.activity_body);
			if (restored != null) {
				ft.remove(restored);
			}
			if ("lesson_detail".equals(destWindow)) {
				Fragment f = new LessonDetailFragment();
				ft.add(R.id.activity_body, f);
				currentFragment = f;
			} else if ("today_arrignment".equals(destWindow)) {
				AssignmentMoreFragment aff = new AssignmentMoreFragment(false);
				String schoolId = getIntent().getStringExtra("SchoolId");
				aff.setSchoolId(schoolId);
				ft.add(R.id.activity_body, aff);
				currentFragment = aff;
			} else if ("long_arrignment".equals(destWindow)) {
				AssignmentMoreFragment aff = new AssignmentMoreFragment(true);
				String schoolId = getIntent().getStringExtra("SchoolId");
				aff.setSchoolId(schoolId);

				// The Create button appears only when the roles string is non-empty and contains
				// the character 0. The assignment fragment itself is the click listener.
				String roles = CurriculumMainFragment.UserInfo.getRoles();
				if (!TextUtils.isEmpty(roles)
						&& roles.contains(String
								.valueOf(0))) {
					((TextView) findViewById(R.id.right_btn))
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.right_btn)).setText(
							getString(R.string.create));
					((TextView) findViewById(R.id.right_btn))
							.setOnClickListener(aff);
				}

				ft.add(R.id.activity_body, aff);
				currentFragment = aff;
			} else if ("courseware_commit".equals(destWindow)) {
				Fragment f = new CoursewareCommitFragment();
				((TextView) findViewById(R.id.right_btn))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.right_btn)).setText(
						getString(R.string.upload));
				((TextView) findViewById(R.id.right_btn))
						.setOnClickListener((CoursewareCommitFragment) f);
				// Uses replace instead of add, so the upload fragment takes over whatever
				// activity_body holds; the fragment also handles right_btn clicks.
				ft.replace(R.id.activity_body, f);
				currentFragment = f;
			} else if ("list_fragment".equals(destWindow)) {
				// listType defaults to 1 when absent. The value 2 opens the comment screen; every
				// other value, the default included, goes to ListFragment with that value.
				int list_type = getIntent().getIntExtra("listType", 1);
				if (list_type == 2) {
					CommentMainFragment commentFragment = new CommentMainFragment();
					ft.add(R.id.activity_body, commentFragment);
					currentFragment = commentFragment;
				} else {
					ListFragment f = new ListFragment(list_type);
					ft.add(R.id.activity_body, f);
					currentFragment = f;
				}
			}
			ft.commit();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!SlideLauncher.handleActivityResult(this, null, requestCode, resultCode, data)) {
			if (currentFragment != null) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backbase);
		findViewById(R.id.back_base_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		setTitleFromIntent();
		loadDestFragment();
	}
}
