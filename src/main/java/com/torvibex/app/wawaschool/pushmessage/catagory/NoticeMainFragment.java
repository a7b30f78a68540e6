/*
 * Two-tab notice screen: page 0 lists received notices and page 1 sent ones, in a MyViewPager
 * below a header with a back button, a title and a right button. onActivityCreated calls
 * initViews, which finds the views, routes their clicks to onClick and then calls initPager to
 * create both pages and show the received one. showReceivedPage and showSentPage keep the title,
 * the right button, the tab states and the pager item in step, and the current tab is marked by
 * being disabled. Back moves from the sent page to the received page and, from the received page,
 * leaves the screen.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeMainFragment extends BaseFragment implements
		View.OnClickListener {
	public static final String TAG = NoticeMainFragment.class.getSimpleName();

	MyViewPager viewPager;
	FragmentPagerAdapter pagerAdapter;
	
	TextView receivedTab, sentTab;
	
	TextView titleText, rightButton;

	/**
	 * The list position matches the pager item: 0 is received and 1 is sent.
	 */
	List<Fragment> fragments;

	private void initPager() {
		viewPager = (MyViewPager) getView().findViewById(R.id.notice_viewpager);

		fragments = new ArrayList<Fragment>();

		NoticeReceivedListFragment fragment = new NoticeReceivedListFragment();
		fragments.add(fragment);

		NoticeSentListFragment fragment2 = new NoticeSentListFragment();
		fragments.add(fragment2);

		// Created only after fragments is filled, and given the child fragment manager so the
		// pages are nested inside this fragment.
		pagerAdapter = new NoticePagerAdapter(this, getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		// Needs titleText, rightButton and both tabs, which initViews sets before calling
		// initPager.
		showReceivedPage();
	}

	/**
	 * Returns true when back was used to switch to the received page, and false after finish pops
	 * this screen from page 0.
	 */
	private boolean handleBack() {
		boolean result = true;

		if (viewPager.getCurrentItem() == 0) {
			result = false;

			finish();

		} else {
			showReceivedPage();
		}

		return result;
	}
	
	@Override
	public boolean onBackPressed() {
		return handleBack();
	}

	void initViews() {
		View view = getView();
		if (null != view) {
			view.findViewById(R.id.back_base_back).setOnClickListener(this);

			titleText = (TextView) view.findViewById(R.id.back_base_title);
			titleText.setText(R.string.wawatong_menu_notice);

			rightButton = (TextView) view.findViewById(R.id.right_btn);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(R.string.feedback_inquire);
			// The background is cleared and the text tinted green so the button reads as a text
			// link.
			rightButton.setBackgroundDrawable(null);
			int color = this.getResources().getColor(R.color.text_green);
			rightButton.setTextColor(color);
			rightButton.setOnClickListener(this);

			// Looked up through the fragment's findViewById and may be missing from this layout,
			// hence the null check. Tapping it calls finish.
			ImageView mTopNewBtn = (ImageView)findViewById(R.id.contacts_header_left_btn);
			if(mTopNewBtn != null){
				mTopNewBtn.setOnClickListener(this);
			}

			View v = view.findViewById(R.id.notice_received);
			if (null != v) {
				v.setOnClickListener(this);
			}
			receivedTab = (TextView) v;

			v = view.findViewById(R.id.notice_sent);
			if (null != v) {
				v.setOnClickListener(this);
			}
			sentTab = (TextView) v;
			
			// The received tab starts disabled to mark it as current, matching showReceivedPage.
			receivedTab.setEnabled(false);
			sentTab.setEnabled(true);

			initPager();
		}
	}

	void showReceivedPage() {
		titleText.setText(R.string.wawatong_menu_notice);
		rightButton.setVisibility(View.VISIBLE);
		receivedTab.setEnabled(false);
		sentTab.setEnabled(true);

		viewPager.setCurrentItem(0);
	}

	void showSentPage() {
		titleText.setText(R.string.feedback_inquire);
		// Hidden on the sent page, since the button's only action is to open that page.
		rightButton.setVisibility(View.INVISIBLE);
		receivedTab.setEnabled(true);
		sentTab.setEnabled(false);

		viewPager.setCurrentItem(1);
	}

	@Override
	public void finish() {
		// Pops the top entry of the activity's fragment back stack.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();
	}

	@Override
	public void onClick(View v) {
		// The right button also leads to the sent page. The header back button goes through
		// handleBack, and its return value is dropped here.
		if (v.getId() == R.id.contacts_header_left_btn) {
			finish();
		} else if (v.getId() == R.id.notice_received) {
			receivedTab.setEnabled(false);
			sentTab.setEnabled(true);
			
			showReceivedPage();
		} else if (v.getId() == R.id.notice_sent) {
			receivedTab.setEnabled(true);
			sentTab.setEnabled(false);
			
			showSentPage();
		} else if (v.getId() == R.id.back_base_back) {
			handleBack();
		} else if (v.getId() == R.id.right_btn) {
			showSentPage();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notice_main, null);

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
