/*
 * Lists schools in one of two modes set by the enableSearch argument. Followed-list mode loads the
 * member's followed schools on every resume and turns the search bar into a button that pushes a
 * new instance in search mode. Search mode sends a name search from the keyboard action or the
 * search button. Both requests are JSON posts whose listeners receive this fragment, and
 * updateViews applies a school list to the title count and the adapter. Tapping a row opens the
 * school home when the school is followed, or the info screen otherwise.
 */
package com.torvibex.app.wawaschool.subscription;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.adapter.SubscriptionSchoolAdapter;
import com.torvibex.app.wawaschool.fragment.BaseCommonListFragment;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionSchoolListFragment extends BaseCommonListFragment
		implements AdapterView.OnItemClickListener {

	private View mThisView;

	/**
	 * Read by getSelectItem to map a tapped position to a school. While it is null, taps do
	 * nothing.
	 */
	List<SubscriptionSchool> mDatas;

	private SlideListView mListView;

	private SubscriptionSchoolAdapter mAdapter;

	private TextView mTitle;
	
	ClearEditText searchBar;

	private View mSearchBtn;

	/**
	 * Taken from enableSearch, and false when there are no arguments. It chooses the title, the
	 * search bar behaviour, pull-to-refresh and the row click routing.
	 */
	boolean mIsSearchMode;

	String mKey;
	
	public static final String TAG = SubscriptionSchoolListFragment.class.getSimpleName();

	private SubscriptionSchool getSelectItem(int position) {
		// Positions past the end give null. For example, with 3 schools, position 3 returns null.
		SubscriptionSchool schoolPojo = null;
		if (mDatas != null && mDatas.size() > position) {
			schoolPojo = mDatas.get(position);
		}
		return schoolPojo;
	}

	/**
	 * 搜索学校
	 */
	 final void search(String key) {
		final String url = "http://api.school.example/api/mobile/SubscribeNo/School/School/SearchSchool";
		if (url != null) {
			Map<String, String> params = new HashMap<String, String>();
			UserInfo userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
			// Without a logged-in user neither MemberId nor LikeName is sent, so the body is {}
			// and the keyword is dropped.
			if (userInfo != null) {
				params.put("MemberId", userInfo.getMemberId());
				params.put("LikeName", key);
			}
			String jsonString = JSON.toJSONString(params);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, jsonString,
					new SchoolListListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
		}
	}
	
	final void updateViews(List<SubscriptionSchool> schools) {
		// Returns once the fragment is detached, because getString needs an activity.
		if (getActivity() == null) {
			return;
		}
		// A null list leaves the title as it is but is still passed to the adapter. For example, 3
		// results in search mode show the search title followed by (3), while an empty list shows
		// the bare title.
		if (schools != null) {
			String title = getString(mIsSearchMode ? R.string.subs_search_school
					: R.string.subs_school_list);
			if (schools.size() > 0) {
				title += " (" + schools.size() + ")";
			}
			mTitle.setText(title);
		}
		if (mAdapter != null) {
			mAdapter.setSchools(schools);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	void enterSubscriptionSchoolHome(SubscriptionSchool schoolPojo) {
		// Pushes the home fragment over root_content onto the back stack so Back returns to the
		// list. It uses the same argument keys as the info fragment.
		Fragment fragment = new SubscriptionSchoolHomeFragment();
		Bundle args = new Bundle();
		args.putString("schoolId", schoolPojo.SchoolId);
		args.putString("schoolName", schoolPojo.SchoolName);
		args.putBoolean("isAttention", schoolPojo.IsAttention);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.root_content,
        		fragment,
        		SubscriptionSchoolHomeFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
	}
	
	void enterSubscriptionSchoolInfo(SubscriptionSchool schoolPojo) {
		Fragment fragment = new SubscriptionSchoolInfoFragment();
		Bundle args = new Bundle();
		args.putString("schoolId", schoolPojo.SchoolId);
		args.putString("schoolName", schoolPojo.SchoolName);
		args.putBoolean("isAttention", schoolPojo.IsAttention);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.root_content,
        		fragment,
        		SubscriptionSchoolInfoFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
	}
	
	void enterSubscriptionSchoolSearch() {
		// Pushes a second instance of this fragment with enableSearch set, rather than switching
		// this one into search mode.
		Fragment fragment = new SubscriptionSchoolListFragment();
		Bundle args = new Bundle();
		args.putBoolean("enableSearch", true);
		fragment.setArguments(args);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.root_content,
        		fragment,
        		SubscriptionSchoolListFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
	}

	@Override
	public void finish() {
		// Pops this fragment off the back stack, or closes the activity when there is nothing to pop.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param activity
	 */
	public void hideSoftKeyboard(Activity activity) {
		// Any exception is swallowed, such as the one thrown when getCurrentFocus returns null, so
		// a search still goes ahead.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	void initViews() {
		View view = mThisView.findViewById(R.id.contacts_header_left_btn);
		if (view != null) {
			view.setOnClickListener(new FinishClickListener(this));
		}
		mTitle = (TextView) mThisView.findViewById(R.id.contacts_header_title);
		if (mTitle != null) {
			mTitle.setText(mIsSearchMode ? R.string.subs_search_school
					: R.string.subs_school_list);
		}
		searchBar = (ClearEditText) mThisView.findViewById(R.id.search_keyword);
		// In search mode the keyboard shows a Search action and the search button is shown.
		// Otherwise the bar cannot take focus or input, and a tap opens the search screen.
		if (mIsSearchMode) {
			searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchBar.setOnEditorActionListener(new SearchEditorActionListener(this));
			view = mThisView.findViewById(R.id.search_btn);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(new SearchButtonClickListener(this));
			}
		} else {
			searchBar.setFocusable(false);
			searchBar.setFocusableInTouchMode(false);
			searchBar.setInputType(android.text.InputType.TYPE_NULL);
			searchBar.setKeyListener(null);
			searchBar.setOnClickListener(new SearchBarClickListener(this));
		}
		
		searchBar.addTextChangedListener(new SearchTextWatcher(this));
		// The same search_btn view is looked up again, made visible in both modes and given
		// SearchButtonListener. That listener replaces any one set just above, because a view
		// keeps only one click listener.
		mSearchBtn = getView().findViewById(R.id.search_btn);
		mSearchBtn.setVisibility(View.VISIBLE);
		if (mSearchBtn != null) {
			mSearchBtn.setOnClickListener(new SearchButtonListener(this));
		}
		view = mThisView.findViewById(R.id.search_keyword);
		// In followed-list mode the bar is not focusable, so this request has no effect.
		view.requestFocus();

		mListView = (SlideListView) mThisView.findViewById(R.id.listview);
		mAdapter = new SubscriptionSchoolAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setSlideMode(SlideMode.NONE);
		mListView.setOnItemClickListener(this);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		// Only followed-list mode connects pull-to-refresh to the base list's loadData. Search
		// mode turns refreshing off.
		if (!mIsSearchMode) {
			setPullToRefreshView(mPullToRefreshView);
		} else {
			mPullToRefreshView.setRefreshEnable(false);
		}
	}

	/**
	 * 加载已经关注的学校
	 */
	@Override
	protected void loadData(int currentPage, int pageSwicth) {
		// Search mode has nothing to reload, so it only hides the refresh indicator. currentPage
		// and pageSwicth are not sent, and the request always asks for the whole followed list by
		// MemberId.
		if (mIsSearchMode) {
			hideRefresh();
		} else {
			final String url = "http://api.school.example/api/mobile/SubscribeNo/SubscribeNo/SubscribeNo/GetSubscribeNoList";
			if (url != null) {
				Map<String, String> params = new HashMap<String, String>();
				UserInfo userInfo = ((MyApplication)getActivity().getApplication()).getUserInfo();
				if (userInfo != null) {
					params.put("MemberId", userInfo.getMemberId());
				}
				String jsonString = JSON.toJSONString(params);
				PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
						url, jsonString,
						new SubscribedSchoolListListener(this));
				request.addHeader("Accept-Encoding", "*");
				request.start(getActivity());
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			mIsSearchMode = getArguments().getBoolean("enableSearch");
		}
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.subscription_sortlist, null);
		// Kept so that initViews can look up child views.
		mThisView = view;
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		SubscriptionSchool schoolPojo = getSelectItem(position);
		if (schoolPojo != null) {
			// In followed-list mode the row's flag is forced to true on the shared object, so the
			// row always opens the home screen. In search mode the server's flag picks home or
			// info.
			if (!mIsSearchMode) {
				schoolPojo.IsAttention = true;
			}
			if (schoolPojo.IsAttention) {
				enterSubscriptionSchoolHome(schoolPojo);
			} else {
				enterSubscriptionSchoolInfo(schoolPojo);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the followed list each time the fragment resumes. The values 0 and 30 are not
		// used by loadData.
		if (!mIsSearchMode) {
			loadData(0, 30);
		}
	}
}
