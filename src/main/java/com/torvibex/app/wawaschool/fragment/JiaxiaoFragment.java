/*
 * A tabbed page with three tab views above a swipeable pager of four ListFragment pages, numbered
 * 0 to 3. onActivityCreated wires the tabs after the layout is inflated, then builds the pages and
 * selects the first tab. The selected tab id in mCurrentTabId decides which pager page is shown.
 * Activity results with an OK or contacts-pick result code are routed to a list page chosen from
 * the request code.
 */
package com.torvibex.app.wawaschool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.JiaxiaoFragmentAdapter;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pushmessage.catagory.ListFragment;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class JiaxiaoFragment extends Fragment{

	protected View mView = null;
	private View mTab_Notice = null;
	private View mTab_News = null;
	private View mTab_comment = null;
	private MyViewPager mViewPager = null;
	private List<Fragment> mFragments = null;
	/**
	 * -1 means no tab has been chosen yet, so the first updateCurrentTab call always differs and
	 * always selects a page.
	 */
	private int mCurrentTabId = -1;
	/**
	 * The order of these ids gives the pager index for each tab: notice is 0, news is 1, comment
	 * is 2.
	 */
	private int[] mTabIdGrp = {
			R.id.notice,
			R.id.news,
			R.id.comment,};
	private JiaxiaoFragmentAdapter mFragmentAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_jiaxiao, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Runs only when the view exists. While mCurrentTabId is still -1, the loop leaves every tab
	 * unselected until initFragments picks one.
	 */
	private void initViews() {
		if (getView() != null) {
			mTab_Notice = getView().findViewById(R.id.notice);
			mTab_News = getView().findViewById(R.id.news);
			mTab_comment = getView().findViewById(R.id.comment);
			mViewPager = (MyViewPager) getView().findViewById(R.id.pager);
			int tabId = 0;
			for (int i = 0; i < mTabIdGrp.length; i++) {
				tabId = mTabIdGrp[i];
				View tabView = getView().findViewById(tabId);
				boolean selected = tabId == mCurrentTabId;
				tabView.setSelected(selected);
				// Each tab gets its own listener built with this fragment.
				tabView.setOnClickListener(new TabClickListener(this));
			}
			initFragments();
		}
	}
	
	/**
	 * The child fragment manager hosts the pages inside this fragment. Passing -1 to
	 * updateCurrentTab selects the first tab and pager page 0.
	 */
	private void initFragments() {
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new ListFragment(0));
		mFragments.add(new ListFragment(1));
		mFragments.add(new ListFragment(2));
		mFragments.add(new ListFragment(3));
		mFragmentAdapter = new JiaxiaoFragmentAdapter(getChildFragmentManager(), mFragments);
		mViewPager.setAdapter(mFragmentAdapter);
		updateCurrentTab(mCurrentTabId);
	}
	
	/**
	 * The roles string is checked for the student role's digits. With no logged-in user it falls
	 * back to the visitor role string.
	 */
	private boolean isStudent() {
		String role;
		if(((MyApplication)getActivity().getApplication()).getUserInfo() !=null){
			role = ((MyApplication)getActivity().getApplication()).getUserInfo().getRoles();
		} else {
			role = String.valueOf(RoleType.ROLE_TYPE_VISITOR);
		}
		return !TextUtils.isEmpty(role) && role.contains(String.valueOf(RoleType.ROLE_TYPE_STUDENT));
	}
	 
	/**
	 * A tabId of zero or less falls back to the first tab. Given an id not in mTabIdGrp, all tabs
	 * are first cleared, then the first tab is highlighted and the pager goes to page 0, while
	 * mCurrentTabId keeps the unknown id. Calling it again with the current id does nothing.
	 */
	final void updateCurrentTab(final int tabId) {
		int lastCurrentTabId = mCurrentTabId;
		int lastCurrentTabIdx = -1;
		mCurrentTabId = (tabId <= 0) ? mTabIdGrp[0] : tabId;
		if (lastCurrentTabId != mCurrentTabId) {
			for (int i = 0; i < mTabIdGrp.length; i++) {
				int id = mTabIdGrp[i];
				View tabView = getView().findViewById(id);
				boolean selected = id == mCurrentTabId;
				if (selected) {
					lastCurrentTabIdx = i;
					tabView.setSelected(true);
				} else {
					tabView.setSelected(false);
				}
			}
			if (lastCurrentTabIdx < 0) {
				lastCurrentTabIdx = 0;
				getView().findViewById(mTabIdGrp[lastCurrentTabIdx]).setSelected(true);
			}
			// The page index equals the tab's position in mTabIdGrp, so choosing news shows page
			// 1.
			mViewPager.setCurrentItem(lastCurrentTabIdx);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The slide editor hands back the contacts picker of a new message with RESULT_PICK_CONTACTS,
		// which the list pages handle as well.
		if (resultCode == Activity.RESULT_OK || resultCode == SlideActivity.RESULT_PICK_CONTACTS) {
			// map the request code back to the index of the list fragment
			int index = 0;
			// Worked values: 103 gives index 3, 116 gives 2, and 125 gives 2. Any other code
			// leaves the index at 0, so the result goes to the first list page.
			if (requestCode > 100 &&
					requestCode <= 106) {
				index = requestCode - 100;
			} else if (requestCode > 114 &&
					requestCode < 122) {
				index = requestCode - 114;
			}else if(requestCode > 123 &&
					requestCode <131){
				index = requestCode - 123;
			}
			// The bound check keeps a computed index of 4 or more, such as 106 - 100 = 6, from
			// reading past the four pages.
			if (mFragments != null && index < mFragments.size()) {
				Fragment fragment = mFragments.get(index);
				if (fragment != null && fragment instanceof ListFragment) {
					((ListFragment) fragment).onActivityResult(requestCode,resultCode, data);
				}
			}
		}
	}

}
