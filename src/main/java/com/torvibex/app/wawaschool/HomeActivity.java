/*
 * Main screen with five tabbed pages: a custom view pager holds the fragments and a bottom toolbar
 * selects between them, with currentIndex kept in step with both. onCreate builds the views and
 * pages, applies the starting tab, creates the push message DAO and then checks whether the
 * launching intent came from a push message; onNewIntent repeats that check for later intents.
 * Activity results go first to the user info page, then to SlideLauncher, and are routed by
 * request code only if SlideLauncher declines them. The course page reports its count back so the
 * toolbar can show a badge on tab 2.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.adapter.HomeFragmentAdapter;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.createspace.CSCreateSpaceFragment;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.fragment.ContactsMainFragment;
import com.torvibex.app.wawaschool.fragment.JiaxiaoFragment;
import com.torvibex.app.wawaschool.fragment.WawaCourseFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.pojo.Message;
import com.torvibex.app.wawaschool.pushmessage.catagory.ListFragment;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.torvibex.app.wawaschool.views.ToolbarBottomView;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity implements 
		ToolbarBottomView.OnBottomViewClickListener, WawaCourseFragment.OnCoursesCountChangeListener{

	ToolbarBottomView bottomView;
	private MyViewPager viewPager;
	private HomeFragmentAdapter fragmentAdapter;
	private List<Fragment> fragments;
	private JiaxiaoFragment jiaxiaoFragment = null;
	private ListFragment pushListFragment = null;
	private ListFragment catalogFragment = null;
	private int currentIndex = 0;
	boolean loadedFlag;
	
	private Runnable newMessageRunnable = new HomeFlagResetTask(this);
	BadgeListener newMessageListener = new HomeBadgeListener(this);	
	private PushMessageDao pushMessageDao;

	private UserInfoFragment userInfoFragment;
	private CSCreateSpaceFragment createSpaceFragment;

	/**
	 * Acts only when the extras carry IsPushMessageAction set to true. Message types 1, 2, 3, 4
	 * and 11 each open one IntentHelper screen and other types open nothing; in both cases the
	 * home screen then returns to the first tab.
	 */
	private void checkPushMessage() {
		if (getIntent().getExtras() != null) {
			boolean isPushMessage = getIntent().getExtras()
					.getBoolean("IsPushMessageAction", false);
			LogUtils.d("", "checkToPushMessagePage isPushMessage: "
					+ isPushMessage);
			if (isPushMessage) {
				Message message = (Message) getIntent().getSerializableExtra(
						"Message");
				LogUtils.d("",
						"checkToPushMessagePage msg type: " + (message != null ? message.getType() : null));
				if (message != null) {
					switch (message.getType()) {
					case 1:
						IntentHelper.openNoticeMain(this);
						break;
					case 2:
						IntentHelper.openAssignments(this);
						break;
					case 3:
						IntentHelper.openCommentPage(this);
						break;
					case 4:
						IntentHelper.openSchoolSubscriptionList(this);
						break;
					case 11:
						IntentHelper.openCourseList(this);
						break;
					}
				}
				// The null checks keep this step from failing if the method runs before initViews
				// has found the views.
				if (viewPager != null && bottomView != null) {
					currentIndex = 0;
					viewPager.setCurrentItem(currentIndex);
					bottomView.setSelectItemView(currentIndex);
				}
			}
		}
	}

	private void initViews() {
		viewPager = (MyViewPager)findViewById(R.id.activity_home_viewpager);
		bottomView = (ToolbarBottomView)findViewById(R.id.activity_home_bottomview);
		bottomView.setOnBottomViewClickListener(this);
		
		initFragments();
	}

	private void restoreSelection() {
		viewPager.setCurrentItem(currentIndex);
		bottomView.setSelectItemView(currentIndex);
	}

	/**
	 * The order of adds fixes the tab indices used elsewhere: 0 WawaTong, 1 contacts, 2 course, 3
	 * create space, 4 user info. Only the WawaTong page receives the new message listener.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		WawaTongFragment wawaTongFragment = new WawaTongFragment();
		wawaTongFragment.setNewMessageListener(newMessageListener);
		fragments.add(wawaTongFragment);
		fragments.add(new ContactsMainFragment());
		fragments.add(new WawaCourseFragment());
		createSpaceFragment = new CSCreateSpaceFragment();
		fragments.add(createSpaceFragment);
		userInfoFragment = new UserInfoFragment();
		fragments.add(userInfoFragment);
		
		fragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(fragmentAdapter);
	}

	@Override
	public void OnBottomViewClick(int position) {
		// Tapping the tab that is already selected skips the page change, but the tab 2 and tab 4
		// steps below still run each time.
		if (currentIndex != position) {
			viewPager.setCurrentItem(position);
			currentIndex = position;
			bottomView.setSelectItemView(currentIndex);
		}
		
		// Every tap that lands on tab 2 deletes the stored push messages of kind 5 through the DAO
		// and hides that tab's badge; pushMessageDao must already exist, which onCreate arranges.
		if(currentIndex == 2){
			pushMessageDao.deletePushMessage(5); 
			bottomView.hideBaedgeView(2);
		}
		
		// Reloads user data on each tap of the user info tab, including when it is already
		// selected.
		if (position == 4 && userInfoFragment != null) {
			userInfoFragment.loadData();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The user info page sees every result, before SlideLauncher and whatever SlideLauncher
		// decides.
		if (userInfoFragment != null) {
			userInfoFragment.onActivityResult(requestCode, resultCode, data);
		}

		// A true return means SlideLauncher took the result and the request code switch is
		// skipped. Codes 102 and 103 go to jiaxiaoFragment and 104 and 113 to pushListFragment,
		// each only when that field is set; other codes reach only super.
		if (!SlideLauncher.handleActivityResult(this, null, requestCode, resultCode, data)) {
			switch (requestCode) {
				case 102:
				case 103: {
					if (jiaxiaoFragment != null) {
						jiaxiaoFragment.onActivityResult(requestCode, resultCode, data);
					}
					break;
				}
				case 104:
				case 113:{
					if (pushListFragment != null) {
						pushListFragment.onActivityResult(requestCode, resultCode, data);
					}
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCoursesCountChange(int mCount) {
		
		// A count of zero or less leaves any badge already shown as it is.
		if(mCount > 0){
			bottomView.showBadgeView(2, mCount);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		// initViews must run before restoreSelection, which uses the pager and toolbar it finds.
		initViews();
		restoreSelection();
		
		// Created before checkPushMessage and before any tab tap can reach deletePushMessage.
		pushMessageDao = new PushMessageDao(this);
		checkPushMessage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared image loader ends with the home screen. The next getImageLoader call builds a
		// fresh one.
		MyApplication.releaseImageLoader();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes checkPushMessage read the new extras instead of those
		// from the first launch.
		setIntent(intent);
		checkPushMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d("", "+++++++++++++++++> home onresume");
	}
	
	

}
