/*
 * Shows a pull-to-refresh grid of recommended courses with a strip of channels above it. On every
 * resume, refreshData either redraws the grid it already has, or loads the cached recommend list
 * and asks the server for the current page; the reply goes to a RecommendCourseListener that holds
 * this fragment. Channels are drawn from the cached "wawaConfigList" preference through
 * setChannelItems, and a ConfigFetcher request is sent with a WawaTvConfigListener. Paging state
 * lives in the inherited page helper, and grid data lives in the inherited adapter helper. Help
 * and channel taps push a new fragment into root_content on the back stack, and onShare shares the
 * courseInfo field.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.course.helper.ConfigFetcher;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.ChannelView;
import com.torvibex.app.wawaschool.views.ChannelView.ChannelItem;
import com.torvibex.app.wawaschool.views.ChannelView.OnChannelClickListener;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 娃娃TV主页：推荐课程与频道列表
 */
public class WawaTvFragment extends ContactsListFragment implements OnClickListener,OnChannelClickListener,ShareCallback {
	public static final String TAG = WawaTvFragment.class.getSimpleName();
	
	private ToolbarTopView toolbarTopView;
	PullToRefreshView pullToRefreshView;
	private GridView gridView;
	private ChannelView channelView;
 
	/**
	 * Built in onActivityCreated with this fragment as callback; onShare uses it for share types
	 * below 4.
	 */
	ShareController shareHelper;

	/**
	 * Looked up once from a RootActivity host on the first playShared call, then reused.
	 */
	private ShareManager shareManager = null;
	boolean isSharePending = false;
    /**
     * Course that onShare acts on; while it is null, onShare does nothing.
     */
    CourseInfo courseInfo;
    /**
     * Allows the grid to be cleared only once, when page 0 arrives; refreshData sets it back to
     * true before each fresh server request.
     */
    private boolean isFirstLoad=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wawatv, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
    	// Views must exist before onResume calls refreshData, which uses pullToRefreshView and the
    	// adapter helper set up here.
    	initViews3();
    	shareHelper = new ShareController(getActivity(),this);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so channels and the config request are refreshed
		// each time, while existing course data is only redrawn.
		refreshData();
		isSharePending = false;
	}
    
    /**
     * 解析和加载课程列表内容
     * @param jsonString
     */
    void loadCourses(String jsonString){
        // Parses a reply of the form {"code":0,"data":[...]}; a null string, a nonzero code, a
        // missing array or an empty array leaves the grid unchanged, and malformed JSON is only
        // logged.
        try {
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject != null && jsonObject.optInt("code") == 0) {
                    // The total count is taken from the whole reply, before the data array is
                    // checked, so a successful page with no items still updates it.
                    getPageHelper().updateTotalCountByJsonString(jsonString);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        List<CourseInfo> dataList = JSON.parseArray(jsonArray.toString(), CourseInfo.class);
                        if (dataList != null && dataList.size() > 0) {
                            // The page is marked current only when it actually holds items, so an
                            // empty page does not advance paging.
                            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                            // Only the first page-0 result after isFirstLoad was set replaces
                            // existing items; later page-0 results are appended like any other
                            // page.
                            if (getPageHelper().getFetchingPageIndex() == 0 && isFirstLoad) {
                                isFirstLoad=false;
                                getCurrAdapterViewHelper().clearData();
                            }

                            // Appending keeps earlier pages; e.g. with 12 items from page 0 and 12
                            // from page 1, the grid holds 24.
                            if (getCurrAdapterViewHelper().hasData()) {
                                getCurrAdapterViewHelper().getData().addAll(dataList);
                                getCurrAdapterViewHelper().update();
                            } else {
                                getCurrAdapterViewHelper().setData(dataList);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 在共享屏上播放网页
     * @param url
     * @param title
     */
    @SuppressWarnings("deprecation")
	final void playShared(String url,String title) {
		// Hosts other than RootActivity never supply a manager, and then the call does nothing at
		// all.
		if (shareManager == null && getActivity() instanceof RootActivity) {
			shareManager = ((RootActivity)getActivity()).getShareManager();
		}
		if (shareManager != null) {
			// Plays only when a share box peer is active; otherwise the user sees a short
			// no_share_play toast.
			if (shareManager.getActiveShareBoxPeer() != null) {
			    shareManager.sendWebPlay(url);
			    ((RootActivity)getActivity()).showSharePlayDialog(title);
			} else {
				Toast.makeText(getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    /**
     * 设置频道数据
     * @param channelItems
     */
    void setChannelItems(List<CourseConfig> channelItems) {
    	// A null or empty list keeps whatever channels are already shown; null entries inside the
    	// list are skipped.
    	if (channelItems != null) {
    		if (channelItems.size() > 0) {
    			List<ChannelItem> channelList = new ArrayList<ChannelItem>();
    			for (CourseConfig config: channelItems) {
    				if (config != null) {
    					ChannelItem item = new ChannelItem();
    					item.channelId = config.getId();
    					item.channelTitle = config.getConfigvalue();
    					item.channelIconUrl = config.getValueurl();
    					item.haveItem = config.isHaveItem();
    					channelList.add(item);
    				}
    			}
        		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        		// Sizes items so that about five and a half fit across the screen, hinting that
        		// the strip scrolls; e.g. 1080 px wide gives 196 px by 98 px.
        		int w = (int) (screenWidth/5.5);
        		channelView.setItemSize(w, w / 2);
    			channelView.setData(channelList);
    		}
    	}
    }
    
    /**
     * 刷新数据
     */
    private void refreshData() {
    	// Existing data is only redrawn, so resuming keeps the scroll position and loaded pages
    	// without a new request.
    	if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            //加载缓存数据
            loadCachedRecommend();
            // Set after the cached page has been loaded, so the server's page 0 clears the cached
            // items instead of being appended to them.
            isFirstLoad=true;
            pullToRefreshView.showRefresh();
            requestRecommendList();
        }
    	//频道数据
    	loadCachedChannels();
    	// Called on every refresh, even when course data already exists.
    	loadHotCourses();
    }
    
    private void initViews3() {
    	View contentView = getView();
    	if (contentView != null) {
    		toolbarTopView = (ToolbarTopView) contentView.findViewById(R.id.toolbartopview);
        	// The commit button is hidden but still given text, a background and this click
        	// listener, so making it visible is enough to enable the help action.
        	toolbarTopView.getBackView().setVisibility(View.GONE);
        	toolbarTopView.getTitleView().setText(R.string.wawatv);
        	toolbarTopView.getCommitView().setVisibility(View.GONE);
        	toolbarTopView.getCommitView().setText(R.string.help);
        	toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
        	toolbarTopView.getCommitView().setOnClickListener(this);
        	
        	pullToRefreshView = (PullToRefreshView) findViewById(R.id.wawatv_pulltorefreshview);
            setPullToRefreshView(pullToRefreshView);
            
            gridView = (GridView) contentView
                    .findViewById(R.id.wawatv_gridview);
            // Three columns of course cards.
            gridView.setNumColumns(3);
            if (gridView != null) {
                CourseListAdapter adapter = new CourseListAdapter(this,getActivity(), gridView, R.layout.wawatv_grid_item);
                setCurrAdapterViewHelper(gridView, adapter);

                //频道列表
            	channelView = (ChannelView) contentView.findViewById(R.id.channel_view);
            	channelView.setOnChannelClickListener(this);
            	// Initial size is a fifth of the screen width (1080 px gives 216 by 108);
            	// setChannelItems later switches to a width/5.5 sizing.
            	int w = ScreenUtils.getScreenWidth(getActivity())/5;
            	channelView.setItemSize(w, w / 2);
            	
            	pullToRefreshView.setLastUpdated(new Date().toLocaleString());
            	pullToRefreshView.showRefresh();
            }
    	}
    }
    
    /**
     * 加载缓存的频道数据
     */
    private void loadCachedChannels() {
    	String key = "wawaConfigList";
    	// Cached JSON array of CourseConfig; an empty or absent value leaves the channels
    	// unchanged.
    	String data = PreferenceUtils.getString2(getActivity(), key);
		if (!TextUtils.isEmpty(data)) {
			List<CourseConfig> items = JSON.parseArray(data, CourseConfig.class);
			setChannelItems(items);
		}
    }

    private void loadHotCourses() {
        // The result is handled by a WawaTvConfigListener that holds this fragment.
        new ConfigFetcher(getActivity(), new WawaTvConfigListener(WawaTvFragment.this)).requestConfigList(-1);
    }
    
    /**
     * 加载缓存的推荐列表数据
     */
    private void loadCachedRecommend() {
        String key = "recommendCourseList";
        // The cached string goes through the same parser as a live reply, so it must have the same
        // {"code","data"} shape.
        String cachedJson = PreferenceUtils.getString2(getActivity(), key);
        loadCourses(cachedJson);
    }
    
    /**
     * 请求推荐列表数据
     */
    void requestRecommendList() {
        CourseParameter course = new CourseParameter();

        // Requests the page the helper is currently fetching, e.g. "0" on a first load, with the
        // helper's page size.
        String pageIndex = String.valueOf(getPageHelper().getFetchingPageIndex());
        course.setPageIndex(pageIndex.toString());
        course.setPageSize(String.valueOf(getPageHelper().getPageSize()));

        String url = "http://course-server.example:8080/kukewebservice/wawatv/getRecommendWawaTVList";
        // The parameters travel as a JSON object in the j query parameter.
        url += "?j=" + JSON.toJSONString(course);

        // The reply is delivered to a RecommendCourseListener that holds this fragment.
        ThisStringRequest req = new ThisStringRequest(0, url,
                new RecommendCourseListener(WawaTvFragment.this));
        req.addHeader("Accept-Encoding", "*");
        req.start(getActivity());
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // The help button opens WawatvListFragment with isHelp true, added over root_content and
        // put on the back stack so Back returns here.
        case R.id.toolbar_top_commit_btn:
        	//帮助
        	FragmentTransaction ft = getFragmentManager().beginTransaction();
			WawatvListFragment fragment = new WawatvListFragment();
			Bundle extraData = new Bundle();
			extraData.putBoolean("isHelp", true);
			fragment.setArguments(extraData);
			ft.add(R.id.root_content, fragment, WawatvListFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
			break;
		default:
        	break;
		}
	}

	@Override
	public void onChannelClick(int index, ChannelItem channelItem) {
		// A null item is ignored; gridType 0 makes the base fragment show a top toolbar titled
		// with the channel, plus a grid.
		if (channelItem != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			WawatvBaseFragment fragment = new WawatvBaseFragment();
			Bundle extraData = new Bundle();
			extraData.putInt("gridType", 0);
			extraData.putInt("channelId", channelItem.channelId);
			extraData.putBoolean("haveItem", channelItem.haveItem);
			extraData.putString("channelTitle", channelItem.channelTitle);
			fragment.setArguments(extraData);
			ft.add(R.id.root_content, fragment, WawatvBaseFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onShare(int shareType) {
		if (courseInfo != null) {
       	 	// Courses with a negative id are not shared.
       	 	if (courseInfo.getId() >= 0) {
       	 		//小于4为第三方分享，否则发送给联系人
       	 		if (shareType < 4) {
       	 			ShareData data = new ShareData();
       	 			data.setTitle(courseInfo.getNickname());
       	 			data.setContent(courseInfo.getCreatename());
       	 			// The video link is built from the course id, with the course image as
       	 			// thumbnail.
       	 			UMVideo videoMedia = new UMVideo("http://course-server.example:8080/weike/play?vId=" + courseInfo.getId());
       	 			videoMedia.setThumb(courseInfo.getImgurl());
       	 			data.setMedia(videoMedia);
       	 			shareHelper.share(shareType, data);
       	 		} 
       	 		else {
       	 			SharedResource res = courseInfo.getSharedResource();
                    PublishResourceFragment.enterContactsPicker(getActivity(), res);
       	 		}
       	 	}
        }
	}
	
}
