/*
 * Channel list page that fetches every channel config with a Netroid GET request; the reply goes
 * to a ChannelListRequestListener that holds this fragment. initViews hides the search box and
 * category filter, wires pull-to-refresh and the list adapter, and then onActivityCreated sends
 * the first request. A pull-down sends the request again and schedules a HeaderRefreshTask one
 * second later. Tapping a row opens WawatvListFragment for the channel at the same position in
 * channelConfigs, so that list must keep the same order as the rows.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.PullToRefreshView.OnHeaderRefreshListener;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 频道列表页
 *
 */
public class WawatvChannelListFragment extends BaseFragment implements OnHeaderRefreshListener,OnItemClickListener {
	public static final String TAG = WawatvChannelListFragment.class.getSimpleName();
	
	private View rootView;
	private ToolbarTopView toolbarTopView;
	PullToRefreshView pullToRefreshView;
	private ListView listView;
	ChannelListAdapter channelAdapter;
	
	private MyApplication myApplication;
    NetImageLoader imageLoader;
    /**
     * Starts empty, so taps that happen before channels arrive do nothing.
     */
    List<CourseConfig> channelConfigs = new ArrayList<CourseConfig>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wawatv_list, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and the adapter must exist before the request is sent.
		initViews();
		myApplication = ((MyApplication)(getActivity().getApplication()));
		requestChannelConfigs();
	}
	
	private void initViews() {
		rootView = getView();
		if (rootView != null) {
			toolbarTopView = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
			toolbarTopView.getBackView().setVisibility(View.GONE);
			toolbarTopView.getCommitView().setVisibility(View.GONE);
			toolbarTopView.getTitleView().setText(R.string.wawatv_channels);
			//隐藏搜索框
			rootView.findViewById(R.id.search_keyword).setVisibility(View.GONE);
			//隐藏筛选
			rootView.findViewById(R.id.category_filter_layout).setVisibility(View.GONE);
			
			pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pullToRefreshView);
			listView = (ListView) rootView.findViewById(R.id.listView);
			pullToRefreshView.setLastUpdated(new Date().toLocaleString());
			pullToRefreshView.setOnHeaderRefreshListener(this);
			pullToRefreshView.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// While the user drags, the header top ratio is set to 0.06; returning false
					// lets the view handle the touch as usual.
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						pullToRefreshView.setHeaderTopRatio(0.06f);
					}
					return false;
				}
	        });
		}
		channelAdapter = new ChannelListAdapter(WawatvChannelListFragment.this);
		listView.setAdapter(channelAdapter);
		listView.setOnItemClickListener(WawatvChannelListFragment.this);
	}
	
	/**请求所有频道列表数据**/
	private void requestChannelConfigs() {
		// The reply is delivered to a ChannelListRequestListener that holds this fragment.
		StringRequest netroidRequest = new StringRequest(com.duowan.mobile.netroid.Request.Method.GET, "http://course-server.example:8080/kukewebservice/wawatv/getConfigList",
				new ChannelListRequestListener(WawatvChannelListFragment.this));
		netroidRequest.addHeader("Accept-Encoding", "*");
		// Each call builds a new request queue for the activity.
		Netroid.newRequestQueue(getActivity()).add(netroidRequest);
	}
	
	
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header refresh task runs after 1000 ms, whether or not the new request has finished.
		pullToRefreshView.postDelayed(new HeaderRefreshTask(WawatvChannelListFragment.this), 1000);
		requestChannelConfigs();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(channelConfigs != null && channelConfigs.size() > 0) {
			// Positions past the known configs, and null configs, are ignored.
			if (position < channelConfigs.size()) {
				CourseConfig courseConfig = channelConfigs.get(position);
				if (courseConfig != null) {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
	    			WawatvListFragment fragment = new WawatvListFragment();
	    			Bundle extraData = new Bundle();
	    			extraData.putInt("channelId", courseConfig.getId());
	    			extraData.putBoolean("haveItem", courseConfig.isHaveItem());
	    			extraData.putString("channelTitle", courseConfig.getConfigvalue());
	    			fragment.setArguments(extraData);
	    			// Added over root_content and put on the back stack, so Back returns to this
	    			// list.
	    			ft.add(R.id.root_content, fragment, WawatvListFragment.TAG);
	    			ft.addToBackStack(null);
	    			ft.commit();
				}
			}
		}
	}
	
}
