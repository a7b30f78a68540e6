/*
 * Shows two preview lists for one school, short-term tasks and long homework. Each list is filled
 * by its own JSON search request carrying the school id, the shared user's role and member id, and
 * a (0, 30) pager. onResume calls loadDatas each time, which requests a list only while its
 * backing field is still null; updateSchoolChange skips that check and requests both. The update
 * methods only notify the adapters created in onCreateView, so they must not run before the view
 * exists. The two more buttons open BackBaseActivity with a title, the school id and a dest_window
 * value naming the list.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.BackBaseActivity;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.MHomework;
import com.torvibex.app.wawaschool.pojo.MLongHomeWork;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriAssignmentFragment extends BaseFragment 
									 implements View.OnClickListener {

	/**
	 * Package-private and set through setSchoolId; null until then.
	 */
	String mSchoolId;

	private AssignmentPreviewAdapter mTodayAdapter;
	private AssignmentPreviewAdapter mlongAdapter;

	private ListView mTodayArrignmentListView;
	private ListView mLongArrignmentListView;
	private View mCurMoreBtn;

	private View mLongMoreBtn;
	
	/**
	 * Not assigned in this class; loadDatas treats null as not yet loaded, so once a list is set,
	 * later resumes no longer request it.
	 */
	List<MHomework> mArrignmentDatas;
	List<MLongHomeWork> mLongArrignmentDatas;
	
	/**
	 * showLoading only decides whether the dialog appears; the request is sent either way.
	 */
	private void loadCurriculumInfo(boolean showLoading) {
		String url = "http://api.example/api/mobile/School/Task/Task/SearchTask";
		if (url == null) {
			return;
		}
		
		if (showLoading) {
			showLoadingDialog();
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("SchoolId", mSchoolId);
		UserInfo userInfo = CurriculumMainFragment.UserInfo;
		if (userInfo != null) {
			// Roles is concatenated onto an empty string so it is sent as text whatever type
			// getRoles returns.
			params.put("Role", "" + userInfo.getRoles());
			params.put("MemberId", userInfo.getMemberId());
		}
		params.put("Pager", new PagerArgs(0, 30));
		
		String json = JSON.toJSONString(params);
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
				url, json, new HomeworkLoadListener(this));
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
	}
	
	/**
	 * Only the short-term request may show the dialog and the long list always loads silently, so
	 * one call shows at most one dialog.
	 */
	private void loadDatas(boolean showLoading) {
		if (mArrignmentDatas == null) {
			loadCurriculumInfo(showLoading);
		}
		
		if (mLongArrignmentDatas == null) {
			loadLongCurriculumInfo(false);
		}
	}
	
	 /**
	  * Builds the same body as loadCurriculumInfo, but posts to the long-homework search and hands
	  * the response to LongHomeworkLoadListener.
	  */
	 private void loadLongCurriculumInfo(boolean showLoading) {
			String url = "http://api.example/api/mobile/School/LongHome/LongHomeWork/Search";
			if (url == null) {
				return;
			}
			
			if (showLoading) {
				showLoadingDialog();
			}
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("SchoolId", mSchoolId);
			UserInfo userInfo = CurriculumMainFragment.UserInfo;
			if (userInfo != null) {
				params.put("Role", "" + userInfo.getRoles());
				params.put("MemberId", userInfo.getMemberId());
			}
			params.put("Pager", new PagerArgs(0, 30));
			
			String json = JSON.toJSONString(params);
			PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(
					url, json, new LongHomeworkLoadListener(this));
			request.addHeader("Accept-Encoding", "*");
			request.start(getActivity());
	 }
	 
	/**
	 * Throws if called before onCreateView, because both adapters are created only there.
	 */
	final void updateArrignmentView() {
		mTodayAdapter.notifyDataSetChanged();
	}

	final void updateLongArrignmentView() {
		mlongAdapter.notifyDataSetChanged();
	}
	
	@Override
    public void onClick(View v) {
    	// Buttons are matched by identity against the views captured in onCreateView. Both
    	// branches send the same school id and differ only in title and dest_window.
    	if (v == mCurMoreBtn) {
    		Intent intent = new Intent(getActivity(), BackBaseActivity.class);
			intent.putExtra("title", getString(R.string.today_assignment));
			intent.putExtra("SchoolId", mSchoolId);
			intent.putExtra("dest_window", "today_arrignment");
			getActivity().startActivity(intent);
    	} else if (v == mLongMoreBtn) {
    		Intent intent = new Intent(getActivity(), BackBaseActivity.class);
			intent.putExtra("title", getString(R.string.long_assignment));
			intent.putExtra("SchoolId", mSchoolId);
			intent.putExtra("dest_window", "long_arrignment");
			getActivity().startActivity(intent);
    	}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragmengt_curriculum_assignment, null);
		
		mCurMoreBtn = view.findViewById(R.id.more_btn);
		mCurMoreBtn.setOnClickListener(this);
		
		mLongMoreBtn = view.findViewById(R.id.more_long_btn);
		mLongMoreBtn.setOnClickListener(this);
		
		mTodayArrignmentListView = (ListView)view.findViewById(R.id.today_assignment_list);
		// The two adapters differ only in the flag passed here: false for the today list and true
		// for the long list.
		mTodayAdapter = new AssignmentPreviewAdapter(this, false);
		mTodayArrignmentListView.setAdapter(mTodayAdapter);
		mTodayArrignmentListView.setOnItemClickListener(arrignmentOnItemClickListener);

		mLongArrignmentListView=(ListView)view.findViewById(R.id.long_assignment_list);
		mlongAdapter = new AssignmentPreviewAdapter(this, true);
		mLongArrignmentListView.setAdapter(mlongAdapter);
		mLongArrignmentListView.setOnItemClickListener(longArrignmentOnItemClickListener);
		
		return view;
	}
	
	/**
	 * Field initializers run at construction, before onCreateView, so both item listeners already
	 * exist when the list views are wired up.
	 */
	private AdapterView.OnItemClickListener arrignmentOnItemClickListener = 
			new CurriHomeworkClickListener(this);
	
	private AdapterView.OnItemClickListener longArrignmentOnItemClickListener = 
			new CurriLongHomeworkClickListener(this);
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; loadDatas skips any list that is already present.
		loadDatas(true);
	}
	
	public void setSchoolId(String schoolId) {
		mSchoolId = schoolId;
	}
	
	/**
	 * Unlike loadDatas, this requests both lists without checking for existing data, so a new
	 * school id takes effect even after lists were loaded. Only the short-term request may show
	 * the dialog.
	 */
	public void updateSchoolChange(boolean showLoading) {
		loadCurriculumInfo(showLoading);
		loadLongCurriculumInfo(false);
	}
	
}
