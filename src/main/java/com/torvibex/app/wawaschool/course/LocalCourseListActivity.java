/*
 * Shows a course-picker fragment in a window sized from the screen, and hands the chosen course
 * back to its caller. onCreate installs the fragment, which reports picks through
 * onLocalCourseSelected. A non-null pick is packed into the launching intent as path, duration,
 * orientation and lasttime extras. The activity then posts that intent as RESULT_OK and finishes.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseSelectCallback;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class LocalCourseListActivity extends BaseFragmentActivity implements LocalCourseSelectCallback {

	LocalCourseFragment courseFragment;
	
	private void addCourseFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The isDialogForMerge argument flags the fragment for merge use, and this activity
		// registers itself as its selection listener.
		courseFragment = new LocalCourseFragment(1);
		
		Bundle b = new Bundle();
		b.putBoolean("isDialogForMerge", true);
		courseFragment.setArguments(b);
		courseFragment.setListener(this);
		ft.replace(R.id.root_content, courseFragment, LocalCourseFragment.TAG);
		ft.commit();	
	}
	
	@Override
	public void onLocalCourseSelected(LocalCourseInfo course) {
		if (course != null) {
			returnCourseResult(course);
		}
	}
	
	
	private void returnCourseResult(LocalCourseInfo course) {
		// Reuses the launching intent. These extra keys must match the ones
		// MergeActivity.onActivityResult reads back.
		Intent intent = getIntent();
		intent.putExtra("path", course.mPath);
		intent.putExtra("duration", course.mDuration);
		intent.putExtra("orientation", course.mOrientation);
		intent.putExtra("lasttime", course.mLastModifiedTime);
		setResult(Activity.RESULT_OK, intent);
		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localcourse_list);
		
		addCourseFragment();
		
		// Both window dimensions are the screen's divided by 1.6, so a 1600-pixel-high screen
		// gives a 1000-pixel-high window.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 设置窗口高度为屏幕高度的1/1.6
		params.height = (int) (MyApplication.getScreenHeight() / 1.6);
		// 设置窗口宽度为屏幕宽度的1/1.6
		params.width = (int) (MyApplication.getScreenWidth() / 1.6);
		// 设置窗口的透明度
		params.alpha = 1.0f;
		// 设置窗口黑暗度
		params.dimAmount = 0.4f;

		getWindow().setAttributes(params);
		getWindow().setBackgroundDrawableResource(R.drawable.merge_dialog_bg);
	}

}
