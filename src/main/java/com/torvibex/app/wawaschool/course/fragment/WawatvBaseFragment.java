/*
 * Hosts a WawatvGridFragment under one of three toolbars, chosen by the "gridType" argument. Types
 * 0 and 2 show the top bar with a back button and a grid built only from the copied arguments.
 * Type 1 shows a tab bar filled from the help list: first from the cached "helpCourseList", then
 * from a server request whose reply goes to a HelpCourseListener. parseHelpList makes one tab per
 * help category and shows the first category's courses, and tab clicks swap in the chosen
 * category's list. initTabIcons must run before any parsing, because tab icons are looked up in
 * tabIconMap.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.HelpCourseInfo;
import com.torvibex.app.wawaschool.pojo.TeacherInfo;
import com.torvibex.app.wawaschool.views.ToolbarTabView;
import com.torvibex.app.wawaschool.views.ToolbarTabView.OnTabViewClickListener;
import com.torvibex.app.wawaschool.views.ToolbarTabView.TabItem;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WawaTv内容基类
 * 
 * 可以是Grid/Tab+Grid
 *
 */
public class WawatvBaseFragment extends BaseFragment implements OnClickListener,OnTabViewClickListener{
	public static final String TAG = WawatvBaseFragment.class.getSimpleName();
	private ToolbarTopView toolbarTopView;
	private ToolbarTabView toolbarTabView;
	/**
	 * Maps a help type to its tab drawable; types other than 1 to 4 give a null icon.
	 */
	HashMap<Integer,Integer> tabIconMap = new HashMap<Integer,Integer>();
	/**
	 * Index of the shown tab, which is also the index into helpCourses; reset to 0 on every parse.
	 */
	private int selectedTab = 0;

	/**
	 * 0-默认显示ToolbarTopView和GridView
	 * 1-ToolbarTabView和GridView
	 * 2-ToolbarTopView和GridView
	 */
	private int gridType;
	/**
	 * Last parsed help categories, each with its own course list; it is replaced when the server
	 * reply follows the cached data.
	 */
	private List<HelpCourseInfo> helpCourses;
	private List<TabItem> tabItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_base, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Icons must be in the map before setupViews, because type 1 parses cached help data right
		// away.
		initTabIcons();
		setupViews();
	}
	
	/**
	 * 设置界面数据
	 */
	private void setupViews(){
		// Arguments must be present; a missing key reads as 0, which gives the plain channel
		// layout.
		gridType = getArguments().getInt("gridType");
		View contentView = getView();
		if (contentView != null) {
			toolbarTopView = (ToolbarTopView) contentView.findViewById(R.id.toolbarTopView);
			toolbarTabView = (ToolbarTabView) contentView.findViewById(R.id.toolbarTabView);
			if (gridType == 0) {
				toolbarTopView.setVisibility(View.VISIBLE);
				String channelTitle = getArguments().getString("channelTitle");
				toolbarTopView.getTitleView().setText(channelTitle);
				toolbarTopView.getBackView().setVisibility(View.VISIBLE);
				toolbarTopView.getBackView().setOnClickListener(this);
				// A null list puts no "courseInfos" into the child's arguments, so the grid works
				// only from the copied keys such as channelId.
				showGridFragment((ArrayList)null);
			}
			else if (gridType == 1) { //添加TabView
				toolbarTabView.setVisibility(View.VISIBLE);
				toolbarTabView.setOnTabViewClickListener(this);
                // Cached tabs appear at once, and the server reply later rebuilds the tabs and
                // resets the selection to the first tab.
                loadCachedHelpList();
                requestHelpList();
			}
			else if (gridType == 2) { //添加TopView
				// A null teacher still shows the bar and back button, with the title left
				// unchanged.
				TeacherInfo teacherInfo = (TeacherInfo) getArguments().getSerializable("teacherInfo");
				toolbarTopView.setVisibility(View.VISIBLE);
				if (teacherInfo != null) {
					toolbarTopView.getTitleView().setText(teacherInfo.getAccount());
				}
				toolbarTopView.getBackView().setVisibility(View.VISIBLE);
				toolbarTopView.getBackView().setOnClickListener(this);
				showGridFragment((ArrayList)null);
			}
		}
	}
    
    /**
     * Builds the tabs from a {"code":0,"data":[...]} reply; a null string, a nonzero code or an
     * empty array leaves the current tabs, and bad JSON is only logged.
     */
    void parseHelpList(String jsonString) {
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null && jsonObject.optInt("code") == 0) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if (jsonArray != null) {
						helpCourses = JSON.parseArray(jsonArray.toString(), HelpCourseInfo.class);
						if (helpCourses != null && helpCourses.size() > 0) {
							tabItems = new ArrayList<TabItem>();
							int size = helpCourses.size();
							for (int i=0; i<size; i++) {
								HelpCourseInfo info = helpCourses.get(i);
								TabItem item = new ToolbarTabView.TabItem();
								item.tabName = info.getHelpName();
								item.tabIcon = tabIconMap.get(info.getHelpType());
								// Only the first tab starts selected, which matches selectedTab
								// being set to 0 below.
								if (i == 0) {
									item.isSelect = true;
								} else {
									item.isSelect = false;
								}
								tabItems.add(item);
							}
							toolbarTabView.setData(tabItems);
							selectedTab = 0;
							showGridFragment(helpCourses.get(selectedTab).getList());
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    /**
	 * 显示WawatvGridFragment
	 * @param courseList
	 */
	private void showGridFragment(ArrayList<CourseInfo> courseList) {
		// Skipped when the fragment has no activity, for example when a reply arrives after the
		// fragment is detached.
		if (getActivity() != null) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			WawatvGridFragment fragment = new WawatvGridFragment();
			// The grid fragment receives a copy of this fragment's argument Bundle, so it also sees
			// gridType, channelId and the other keys. A list put here goes only into that copy.
			Bundle bundle = new Bundle(getArguments());
			if (courseList != null) {
				bundle.putParcelableArrayList("courseInfos", courseList);
			}
			fragment.setArguments(bundle);
			// Each call replaces the WawatvGridFragment shown in root_content.
			ft.replace(R.id.root_content, fragment, WawatvGridFragment.TAG);
			ft.commit();
		}
	}
	
	/**
	 * 添加tab icon资源
	 */
	private void initTabIcons() {
		// Clearing first lets repeated onActivityCreated calls rebuild the same four entries.
		tabIconMap.clear();
		tabIconMap.put(1, R.drawable.galtalin_ico);//--PC端
		tabIconMap.put(2, R.drawable.wawaweike_pc_ico);//--微课PC端
		tabIconMap.put(3, R.drawable.wawachat_phone_ico);//--聊天手机端
		tabIconMap.put(4, R.drawable.wawaweike_pad_ico);//--微课PAD版类型
	}
	
	 /**
     * 加载缓存数据
     */
    private void loadCachedHelpList() {
        String key = "helpCourseList";
        String cachedJson = PreferenceUtils.getString2(getActivity(), key);
        parseHelpList(cachedJson);
    }
    
    /**
     * 请求type=help的数据
     */
    private void requestHelpList(){
    	String url = "http://course-server.example:8080/kukewebservice/wawatv/getHelpListNew";
        StringBuilder builder = new StringBuilder();
        JSONObject data = new JSONObject();
        try {
        	data.put("data", "help");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Produces the query ?j={"data":"help"}.
        url += builder.append("?j=" + data.toString()).toString();
        ThisStringRequest req = new ThisStringRequest(0, url,
                new HelpCourseListener(WawatvBaseFragment.this));
        req.addHeader("Accept-Encoding", "*");
        req.start(getActivity());
    }

	@Override
	public void OnTabViewClick(int index) {
		// Tapping the tab that is already selected does nothing; other tabs matter only in type 1,
		// and an index past the list still updates selectedTab but shows nothing.
		if (selectedTab != index) {
			selectedTab = index;
			if (gridType == 1 && helpCourses != null && helpCourses.size() > 0) {
				if (index < helpCourses.size())
			    showGridFragment(helpCourses.get(index).getList());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			//返回
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager != null) {
				// Back pops the transaction that added this fragment.
				fragmentManager.popBackStack();
			}
			break;

		default:
			break;
		}
	}
	
}
