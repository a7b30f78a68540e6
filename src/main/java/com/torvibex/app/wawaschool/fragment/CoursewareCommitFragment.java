/*
 * Lets the user pick courseware resources for a week schedule entry and posts the picked ones to a
 * handout save endpoint. Tapping the add control either fetches resources through a JSON search
 * request or, once mCoursewares is non-null, shows that list again in a drop-down popup. The right
 * button collects the entries flagged as selected, converts each to a ResClass and posts them with
 * the school and schedule ids read from the host activity's intent. Both requests take the member
 * id from the static CurriculumMainFragment.UserInfo and pass their responses to listener objects
 * built around this fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.ResourceClass;
import com.torvibex.app.wawaschool.pojo.ResourceClass.ResClass;
import com.torvibex.app.wawaschool.pojo.SearchArg;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursewareCommitFragment extends BaseFragment implements View.OnClickListener{
	
	private View mRootView;
	private String mId;
	private String mSchoolId;
	/**
	 * Null means not yet available: onClick then searches the server, and otherwise reuses this
	 * list, so this class never fetches it a second time.
	 */
	List<ResourceClass> mCoursewares;
	
	/**
	 * Sends one save request; onClick only calls this with a non-empty list. The loading dialog
	 * shown here is not dismissed in this method.
	 */
	private void commitCoursewares(List<ResClass> resList) {
		String url = "http://api.example/api/mobile/Workbench/School/Handout/Save";
		if (url == null) {
			return;
		}
		
		showLoadingDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("SchoolId", mSchoolId);
		params.put("WeekScheduleId", mId);
		// MemberId is left out of the body entirely when the shared UserInfo is null.
		if (CurriculumMainFragment.UserInfo != null) {
			params.put("MemberId", CurriculumMainFragment.UserInfo.getMemberId());
		}
		params.put("ResList", resList);
		
		String json = JSON.toJSONString(params);
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
				url, json, new CoursewareCommitListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}
	
	@Override
    public void onClick(View v) {
    	// The add control opens the picker, loading first if needed; the right button saves.
    	if (v.getId() == R.id.course_commit_add) {
    		if (mCoursewares == null){
    			loadCoursewares();
    		} else {
    			showCoursewareList(mCoursewares);
    		}
    	} else if (v.getId() == R.id.right_btn) {
			List<ResClass> resList = getSelectedRes();
			// An empty selection never reaches the network; a toast asks the user to choose
			// instead.
			if (resList.size() > 0) {
				commitCoursewares(resList);
			} else {
				ToastUtils.showShortToastText(getActivity(), getString(R.string.select_courseware));
			}
		}
	}
    
    /**
     * Returns a new list that is empty when nothing is loaded or nothing is flagged. For example,
     * with three loaded resources of which only the second is selected, the result holds one
     * ResClass built from it, and order follows mCoursewares.
     */
    private List<ResClass> getSelectedRes() {
    	List<ResClass> list = new ArrayList<ResClass>();
    	
    	if (mCoursewares != null && mCoursewares.size() > 0) {
    		for (ResourceClass resource : mCoursewares) {
    			if (resource.getIsSelected()) {
    				list.add(resource.toResClass());
    			}
    		}
    	}
    	
    	return list;
    }
    
    private void initData() {
    	mId = getActivity().getIntent().getStringExtra("Id");
		mSchoolId = getActivity().getIntent().getStringExtra("SchoolId");
    }
    
    private void loadCoursewares() {
		String url = "http://api.example/api/mobile/Workbench/Resource/Resource/Search";
		if (url == null) {
			return;
		}
		
		showLoadingDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		// One fixed pager pair (0, 30) is sent, and this class requests no further pages.
		PagerArgs pager = new PagerArgs(0, 30);
		SearchArg searchArg = new SearchArg("", "-1");
		if (CurriculumMainFragment.UserInfo != null) {
			params.put("MemberId", CurriculumMainFragment.UserInfo.getMemberId());
		}
		params.put("Pager", pager);
		params.put("SearchArg", searchArg);
		
		String json = JSON.toJSONString(params);
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
				url, json, new CoursewareLoadListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}
    
    /**
     * The popup is anchored under the select_courseware view and takes that view's layout width,
     * so it lines up with that row. It is created focusable. The adapter and item listener are
     * both built around this fragment.
     */
    final void showCoursewareList(List<ResourceClass> coursewares) {
    	View courseItem = mRootView.findViewById(R.id.select_courseware);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.curr_select_courseware_popup, null);
		ViewGroup.LayoutParams lp = courseItem.getLayoutParams();
		final PopupWindow popupWindow = new PopupWindow(view, lp.width, 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_border));
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAsDropDown(courseItem);
		
		ListView listView = (ListView)view.findViewById(R.id.popup_listview);
		CoursewareAdapter adapter = new CoursewareAdapter(this);
		adapter.setItems(coursewares);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CoursewareItemClickListener(this));
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_courseware_commit, null);
		
		View courseItem = mRootView.findViewById(R.id.course_commit_add);
		courseItem.setOnClickListener(this);
		
		mId = getActivity().getIntent().getStringExtra("Id");
        // initData reads both Id and SchoolId from the host activity's intent, so this fragment
        // relies on being hosted by an activity launched with those extras.
        initData();
		
		return mRootView;
	}
	
}
