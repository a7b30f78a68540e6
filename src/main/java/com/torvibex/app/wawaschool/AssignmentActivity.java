/*
 * Hosts two assignment lists, AssignmentMoreFragment built with 0 and with 2, and swaps them in
 * the body container as the two tab buttons are pressed. currentFragment tracks which list is
 * showing, so onActivityResult can hand it any result that SlideLauncher does not claim. The
 * whiteboard, camera, image and draft views each get their own listener class, built around this
 * activity.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class AssignmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private AssignmentMoreFragment todayFragment;
	private AssignmentMoreFragment longFragment;
	View todayBtn;
	private View longBtn;
	private TextView rightBtn;
	private BaseFragment currentFragment;
	private View whiteboardBtn, cameraBtn, imageBtn, draftBtn;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!SlideLauncher.handleActivityResult(AssignmentActivity.this, null, requestCode, resultCode, data)) {
			if (currentFragment != null) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	private void initViews() {
		findViewById(R.id.back_base_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.back_base_title)).setText(R.string.wawatong_menu_arrignment);
		findViewById(R.id.back_base_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		todayBtn = findViewById(R.id.today_btn);
		longBtn = findViewById(R.id.long_btn);
		rightBtn = (TextView) findViewById(R.id.right_btn);
		todayBtn.setOnClickListener(this);
		longBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		whiteboardBtn = findViewById(R.id.whiteboard);
		cameraBtn = findViewById(R.id.camera);
		imageBtn = findViewById(R.id.image);
		draftBtn = findViewById(R.id.draft);
		// Each option view gets a separate listener type, and each listener is handed this
		// activity.
		whiteboardBtn.setOnClickListener(new AssignmentOption0Listener(this));
		cameraBtn.setOnClickListener(new AssignmentOption1Listener(this));
		imageBtn.setOnClickListener(new AssignmentOption2Listener(this));
		draftBtn.setOnClickListener(new AssignmentOption3Listener(this));
	}
	/**
	 * Both list fragments are created once and reused on every switch. Only the first is added at
	 * start, and both get a null school id.
	 */
	private void initFragments() {
		todayFragment = new AssignmentMoreFragment(0);
		longFragment = new AssignmentMoreFragment(2);
		String schoolId = null;
		todayFragment.setSchoolId(schoolId);
		longFragment.setSchoolId(schoolId);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// add rather than replace, because the body holds nothing on first start.
		ft.add(R.id.body, todayFragment);
		ft.commit();

		currentFragment = todayFragment;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrignment);
		initViews();
		initFragments();
	}
	@Override
	public void onClick(View v) {
		if (v == todayBtn) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.body, todayFragment);
			ft.commit();
			
			todayBtn.setEnabled(false);
			longBtn.setEnabled(true);
			
			currentFragment = todayFragment;
		} else if (v == longBtn) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.body, longFragment);
			ft.commit();
			
			
			longBtn.setEnabled(false);
			todayBtn.setEnabled(true);
			
			currentFragment = longFragment;
		}
	}
}
