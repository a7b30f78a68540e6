/*
 * Top-level curriculum screen: two toggle buttons swap a timetable child and an assignment child
 * inside one container, and a third button opens a drop-down of the user's schools. It loads the
 * user from the application into the static UserInfo, which the timetable child reads when it
 * builds its requests. Both children are created once and kept across view rebuilds. mCurFragment
 * records the visible child, and on a rebuilt view the buttons are re-synced from it so that the
 * disabled button marks that child.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.SchoolListAdapter;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class CurriculumMainFragment extends BaseFragment implements View.OnClickListener {
	
	/** 用户信息 */
	public static UserInfo UserInfo;
	
	private View mCurriculumBtn;
	private View mAssignmentBtn;
	private View mSelectSchoolBtn;
	
	/**
	 * Created on the first initBody and reused afterwards, so data already loaded in them survives
	 * a rebuilt view.
	 */
	CurriCurriculumFragment mCurriculumFragment;
	CurriAssignmentFragment mAssignmentFragment;
	BaseFragment mCurFragment;
	
	/**
	 * Handles taps in the school drop-down and is built with this fragment.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new SchoolItemClickListener(this);
	
	PopupWindow mPopupWindow;
	
	List<SchoolInfo> mSchoolInfos;
	
	private void findViews(View layout) {
		mCurriculumBtn = layout.findViewById(R.id.curriculum_btn);
		mAssignmentBtn = layout.findViewById(R.id.assignment_btn);
		mSelectSchoolBtn = layout.findViewById(R.id.select_school_btn);
		
		mCurriculumBtn.setOnClickListener(this);
		mAssignmentBtn.setOnClickListener(this);
		mSelectSchoolBtn.setOnClickListener(this);
	}
	
	private void initBody() {
		// On a rebuilt view the children already exist, so only the buttons are re-synced from
		// mCurFragment. The first time, both children are created with no school and only the
		// timetable is added and marked current.
		if(mCurriculumFragment != null) {
			mCurriculumBtn.setEnabled(mCurFragment != mCurriculumFragment);
			mAssignmentBtn.setEnabled(mCurFragment != mAssignmentFragment);
			return;
		}
		mCurriculumFragment = new CurriCurriculumFragment();
		mAssignmentFragment = new CurriAssignmentFragment();
		
		mCurriculumFragment.setSchoolId(null);
		mAssignmentFragment.setSchoolId(null);
		mCurriculumFragment.setSchoolName(null);
		
		FragmentManager m = getChildFragmentManager();
		FragmentTransaction transaction = m.beginTransaction();
		// Uses add rather than replace because the container is still empty here.
		transaction.add(R.id.curriculum_body, mCurriculumFragment);
		transaction.commit();
		
		mCurFragment = mCurriculumFragment;
	}
	
	private void initData() {
		MyApplication app = (MyApplication) getActivity().getApplication();
		UserInfo = app.getUserInfo();
		// The schools to choose from are the member's, as the log-in stored them.
		mSchoolInfos = MyApplication.getSchoolList(app);
	}
	
	@Override
	public void onClick(View v) {
		if(v == mCurriculumBtn) {
			FragmentManager m = getChildFragmentManager();
			FragmentTransaction transaction = m.beginTransaction();
			// replace swaps out whichever child is in the container. Disabling the pressed button
			// keeps it from re-adding the child already shown.
			transaction.replace(R.id.curriculum_body, mCurriculumFragment);
			transaction.commit();
			
			mCurriculumBtn.setEnabled(false);
			mAssignmentBtn.setEnabled(true);
			
			mCurFragment = mCurriculumFragment;
		} else if(v == mAssignmentBtn) {
			FragmentManager m = getChildFragmentManager();
			FragmentTransaction transaction = m.beginTransaction();
			transaction.replace(R.id.curriculum_body, mAssignmentFragment);
			transaction.commit();
			
			mAssignmentBtn.setEnabled(false);
			mCurriculumBtn.setEnabled(true);
			
			mCurFragment = mAssignmentFragment;
		} else if(v == mSelectSchoolBtn) {
			Activity activity = getActivity();
			LayoutInflater inflater = activity.getLayoutInflater();
			// Reuses the week-picker layout, listing the schools read in initData.
			View popupView = inflater.inflate(R.layout.curr_select_week_popup, null);
			
			mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			Resources res = getResources();
			Drawable background = res.getDrawable(R.drawable.shape_border);
			mPopupWindow.setBackgroundDrawable(background);
			mPopupWindow.setOutsideTouchable(true);
			
			mPopupWindow.showAsDropDown(mSelectSchoolBtn);

			ListView listView = (ListView) popupView.findViewById(R.id.popup_listview);
			
			SchoolListAdapter adapter = new SchoolListAdapter(activity);
			adapter.setSchools(mSchoolInfos);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(mOnItemClickListener);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_curriculum, null);
		
		// findViews must come before initBody, which sets the buttons' enabled state on a rebuild.
		// initData fills UserInfo before the children are created.
		findViews(layout);
		
		initData();
		
		initBody();
		
		return layout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
