/*
 * Shows a list of schools that expands to their class contact groups, with a keyword search. When
 * the list helper has no data, loadViews fetches the initial list by POST, but only if the app has
 * a member id. The search button sends the typed keyword through ContactsNetApi instead. Results
 * that reach onSuccess go to updateViews, which wraps each school in a SortModel, hands the list
 * to the current helper and opens the first school. Tapping a class opens a detail fragment chosen
 * by the class's type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.torvibex.app.wawaschool.pojo.SchoolContactsListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortExpandListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupExpandListFragment extends ContactsExpandListFragment {
	static final String TAG = GroupExpandListFragment.class
			.getSimpleName();
	
	/**
	 * Assigned in initViews; onClick reads its text when the search button is pressed.
	 */
	ClearEditText searchBar;
	/**
	 * Last list built by updateViews; null after an empty or null result.
	 */
	List<SortModel> data;
	
	/**
	 * Builds the list, adapter, helper and search bar. If the root view or the list view is
	 * missing, nothing is registered, and later calls to getCurrListViewHelper have no helper from
	 * here.
	 */
	void initViews() {
		View rootView = getView();
		if (rootView != null) {
			setPullToRefreshView((PullToRefreshView) rootView.findViewById(R.id.contacts_pull_to_refresh));
			ExpandableListView expLv = (ExpandableListView) rootView.findViewById(R.id.contacts_list_view);
			if (expLv != null) {
				// Removes the default expand arrow from group rows.
				expLv.setGroupIndicator(null);

				SchoolClassExpandAdapter expAdapter = new SchoolClassExpandAdapter(this,
						getActivity(), null, R.layout.contacts_expand_list_item_group,
						R.layout.contacts_expand_list_child_item_group, 0);
				SortExpandListViewHelper listHelper = new GroupExpandListViewHelper(this, getActivity(), expLv, expAdapter,
						(SideBar) rootView.findViewById(R.id.contacts_sort_sidebar),
						(TextView) rootView.findViewById(R.id.contacts_sort_tips));
				
				searchBar = (ClearEditText) rootView.findViewById(R.id.search_keyword);
				searchBar.setHint(R.string.keyword_search);
				searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				searchBar.setOnEditorActionListener(new GroupSearchEditorActionListener(this));
				searchBar.setOnClearClickListener(new GroupClearClickListener(this));
				searchBar.setInputType(InputType.TYPE_CLASS_TEXT | 
						InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				// Hides this layout, so searching goes only through searchBar and the search
				// button wired below.
				findViewById(R.id.contacts_search_bar_layout).setVisibility(View.GONE);
				
				View searchBtn = rootView.findViewById(R.id.search_btn);
				if (searchBtn != null) {
					searchBtn.setOnClickListener(this);
					searchBtn.setVisibility(View.VISIBLE);
				}

				// The search bar is passed to the helper without live filtering, the side bar is
				// hidden, and the data starts empty so the first loadViews fetches from the
				// network.
				listHelper.setSearchBar(searchBar, false);
				listHelper.showSideBar(false);
				listHelper.setData(null);
				// Registers this list and helper so getCurrListView and getCurrListViewHelper
				// return them elsewhere in this class.
				setCurrListViewHelper(expLv, listHelper);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contacts_expand_sortlist, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews needs getView, which exists only after onCreateView has returned a view.
		initViews();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_btn) {
			// Sends the current text; searchGroups ignores empty input.
			searchGroups(searchBar.getText().toString());
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume: cached rows are only redrawn, and a fetch happens only while the
		// helper is still empty.
		loadViews();
	}

	void loadViews() {
		if (getCurrListViewHelper().hasData()) {
			getCurrListViewHelper().update();
		} else {
			loadGroups();
		}
	}

	void loadGroups() {
		MyApplication app = (MyApplication) getActivity().getApplication();
		// Without a member id no request is sent and the list stays empty.
		if (app.hasMemberId()) {
			Map<String, Object> extraParam = new HashMap<>();
			extraParam.put("MemberId", getUserInfo().getMemberId());
			extraParam.put("Role", getUserInfo().getRoles());
			DefaultPullToRefreshListener<SchoolContactsListResult> listener =
					new SchoolContactsRefreshListener(
							this, this, SchoolContactsListResult.class);
			// No loading dialog and no error tips; only the pull-to-refresh indicator shows
			// progress.
			listener.setShowLoading(false);
			listener.setShowErrorTips(false);
			listener.setShowPullToRefresh(true);
			postRequest("http://hdapi.example/api/mobile/WaWatong/ClassMailList/ClassMailList/Init", extraParam, listener, true);
		}
	}

	void searchGroups(String name) {
		if (!TextUtils.isEmpty(name)) {
			NetApiParam param = new NetApiParam();
			param.mApiMethodId = 108;
			param.mActivity = getActivity();
			param.mFragment = this;
			param.mExtraParam = new HashMap<>();
			param.mExtraParam.put("Key", name);
			param.mNeedShowWaitDialog = true;
			// Shows the refresh indicator while the search request runs, next to the wait dialog.
			if (pullToRefreshView != null) {
				pullToRefreshView.showRefresh();
			}
			param.mListener = new GroupNetBackListener(this);
			ContactsNetApi.request(param);
		}
	}

	/**
	 * A type 0 item opens ClassContactsDetailsFragment and a type 1 item opens
	 * SchoolContactsDetailsFragment, both with the same argument keys. Any other type does
	 * nothing, since no bundle or transaction is made.
	 */
	void enterGroupMembers(SchoolContacts ownerSchool, ClassContacts item) {
		Bundle bundle = null;
		if (item.getType() == 0
				|| item.getType() == 1) {
			bundle = new Bundle();
			bundle.putInt("type", item.getType());
			bundle.putString("id", item.getId());
			bundle.putString("name", item.getClassMailName());
			bundle.putString("schoolId", item.getLQ_SchoolId());
			bundle.putString("schoolName", ownerSchool.getSchoolName());
			bundle.putString("classId", item.getClassId());
			bundle.putString("hxGroupId", item.getGroupId());
		}

		if (item.getType() == 0) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			Fragment fragment = new ClassContactsDetailsFragment();
			fragment.setArguments(bundle);
			// add keeps this list beneath the details, and addToBackStack lets Back pop the
			// details to return here.
			ft.add(R.id.root_content, fragment,
					ClassContactsDetailsFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		} else if (item.getType() == 1) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			Fragment fragment = new SchoolContactsDetailsFragment();
			fragment.setArguments(bundle);
			ft.add(R.id.root_content, fragment,
					SchoolContactsDetailsFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	List<SortModel> updateViews(List<SchoolContacts> result) {
		// A null or empty result clears the helper, so the rows shown match data becoming null.
		if (result == null || result.size() <= 0) {
			getCurrListViewHelper().setData(null);
			return null;
		}

		ExpandListViewHelper listHelper = getCurrListViewHelper();

		// One SortModel per school: the school name is its label and the SchoolContacts object is
		// its data, so the class rows come from that object.
		List<SortModel> schoolList = new ArrayList<SortModel>();
		SortModel schoolMdl = null;
		for (SchoolContacts c : result) {
			schoolMdl = new SortModel();
			schoolMdl.setName(c.getSchoolName());
			schoolMdl.setData(c);
			schoolList.add(schoolMdl);
		}

		listHelper.setData(schoolList);
		// Opens the first school; the check above guarantees there is at least one.
		getCurrListView().expandGroup(0);

		// The caller stores this list in data.
		return schoolList;
	}

	@Override
	public void onSuccess(Object result) {
		// Skips the update if the fragment is no longer attached to an activity.
		if (getActivity() != null) {
			List<SchoolContacts> results = (List<SchoolContacts>) result;
			data = updateViews(results);
		}
	}
}
