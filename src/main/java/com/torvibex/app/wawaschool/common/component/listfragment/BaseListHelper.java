/*
 * Abstract base for helpers that bind a ListView or GridView and a PullToRefreshView to a shared
 * adapter and hold the loaded rows and page index. Pulling the header reloads page 0 and pulling
 * the footer loads mPageIndex + 1, both through loadData, which subclasses override. Results are
 * merged into mDatas through updatePageAndData, and updateView redraws. Static openWebView
 * variants build a query string from a map and push a web fragment onto the activity's
 * root_content container, adding it to the back stack. A receiver can be registered through the
 * fragment's activity and is unregistered in onFragmentDestroy.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.FileFragment;
import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryFragment;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class BaseListHelper implements AdapterView.OnItemClickListener {
	
	protected NetImageLoader mImageLoader = null;
	protected PullToRefreshView mPullToRefreshView;

	protected LayoutInflater mInflater = null;
	protected ListView mListView = null;
	protected GridView mGridView = null;
	/**
	 * Index of the last merged page; 0 means only the first page is loaded. Footer refresh
	 * requests mPageIndex + 1.
	 */
	protected int mPageIndex = 0;
	protected int mPageSize = 30;
	
	public BaseAdapter mAdapter;
	/**
	 * Static, so every helper shares one value and each new instance overwrites it;
	 * HeaderRefreshCompleteTask and the protected openWebView overloads read it.
	 */
	public static Activity mContext;
	
	public List mDatas;
	
	public BaseFragment mFragment;
	
	/**
	 * The adapter is created here from this helper, so mAdapter is never null unless reassigned.
	 */
	public BaseListHelper(Activity context) {		
		mContext = context;		
		mImageLoader = new NetImageLoader();
		mAdapter = new LoadResourcesTask(this);
	}
	
	/**
	 * Wires the grid to the shared adapter and this helper as click listener, then sets up
	 * pull-to-refresh, which also shows the refresh spinner.
	 */
	public void setListView(GridView gridView, PullToRefreshView pullToRefreshView) {
		
		mGridView = gridView;
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		
		setPullToRefreshView(pullToRefreshView);
	}
	
	public void setListView(ListView listView, PullToRefreshView pullToRefreshView) {
		
		mListView = listView;
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		setPullToRefreshView(pullToRefreshView);
	}
	
	protected void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
		
		mPullToRefreshView = pullToRefreshView;
		initPullView(true);
	}
	
	protected void setPullToRefreshView(PullToRefreshView pullToRefreshView, boolean enableRefresh) {
		
		mPullToRefreshView = pullToRefreshView;
		initPullView(enableRefresh);
	}
	
	/**
	 * Requires mPullToRefreshView to be set already; both setPullToRefreshView overloads assign it
	 * before calling here.
	 */
	protected void initPullView(boolean enableRefresh) {
		
		mPullToRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		mPullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		if (enableRefresh) {
			showRefresh();
		}
	}
	
	/**
	 * Only the index is kept; the page size stays mPageSize.
	 */
	protected void setPager(JSONObject o) {
		if (o.containsKey("Pager")) {
			PagerArgs pager = JSON.parseObject(
					o.getJSONObject("Pager").toString(), 
					PagerArgs.class);
			if (pager != null) {
				mPageIndex = pager.getPageIndex();
			}
		}
	}
	
	/**
	 * Returns null when the object has no "Pager" key.
	 */
	protected PagerArgs getPager(JSONObject o) {
		if (o.containsKey("Pager")) {
			return JSON.parseObject(
					o.getJSONObject("Pager").toString(), 
					PagerArgs.class);
		}
		
		return null;
	}
	
	/**
	 * Null pager or page 0 replaces the rows and resets the index. A new page index appends, e.g.
	 * mPageIndex 1 with pager index 2 adds the rows and sets the index to 2. A repeated index,
	 * e.g. 2 again, changes nothing and ignores the given list.
	 */
	public void updatePageAndData(PagerArgs pager, List datas) {
		if (pager == null || pager.getPageIndex() == 0) {
			if (mDatas != null) {
				mDatas.clear();
			}
			mDatas = datas;
			mPageIndex = 0;
		} else if (pager != null && pager.getPageIndex() != mPageIndex) {
			if (mDatas != null) {
				mDatas.addAll(datas);
			} else {
				mDatas = datas;
			}
			mPageIndex = pager.getPageIndex();
		}
	}
	
	protected void clearData() {
		if (mDatas != null) {
			mDatas.clear();
		}
	}
	
	/**
	 * Requests page 0 with the current page size through the overridable loadData.
	 */
	public void loadFirstPageOncreate() {
		
		loadData(0, mPageSize);
	}
	
	/**
	 * Empty here; the refresh listeners and loadFirstPageOncreate call it, so subclasses supply
	 * the actual fetch.
	 */
	public void loadData(int pageIndex, int pageSize) {
		
	}
	
	protected void showRefresh() {
		
		if (mPullToRefreshView != null) {
			mPullToRefreshView.showRefresh();
		}
	}
	
	public void hideRefresh() {
		
		if (mPullToRefreshView != null) {
			mPullToRefreshView.hideRefresh();
		}
	}
	
	public void setFragment(BaseFragment fragment) {
		
		mFragment = fragment;
	}
	
	/**
	 * 处理FragmentBackTitle 左上角返回事件
	 * 
	 * @return 如果有子Fragment能处理返回，此处返回true。
	 */
	public boolean processBackPressed() {
		// 默认没有子Fragment
		return false;
	}
	
	/**
	 * Only redraws; it does not change mDatas.
	 */
	public void updateView() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public void onFragmentCreate() {
		
	}
	
	public void onFragmentCreateView() {
		
	}

    public void onFragmentResume() {

    }

	/**
	 * Any receiver registered through registReceiver is dropped here when the fragment is
	 * destroyed.
	 */
	public void onFragmentDestroy() {
		
		unregistReceiver();
	}

	ListReceiver mReceiver;
	
	/**
	 * Needs setFragment to have been called and the fragment attached; otherwise nothing is
	 * registered and mReceiver stays unchanged.
	 */
	public void registReceiver(IntentFilter filter) {
		
		if (mFragment != null && mFragment.getActivity() != null) {
			mReceiver = new ListReceiver(this);
			
			mFragment.getActivity().registerReceiver(mReceiver, filter);
		}
	}
	
	protected void onReceive(Context context, Intent intent) {
		
	}
	
	/**
	 * mReceiver is not cleared afterwards, so later calls try the same receiver again.
	 */
	public void unregistReceiver() {
		
		if (mReceiver != null && mFragment != null && mFragment.getActivity() != null) {
			mFragment.getActivity().unregisterReceiver(mReceiver);
		}
	}
	
	/**
	 * Uses the static mContext and the fixed detail page address of the Context overload.
	 */
	protected void openWebView(Map<String, String> params, String title) {
		openWebView(mContext, params, title);
	}
	
	/**
	 * Query values are appended as given, without encoding. For example, {id=5, t=a} yields
	 * url?id=5&t=a, in the map's iteration order, and an empty map leaves a trailing "?". The
	 * fragment is added, not replaced, and committed allowing state loss, so it can run after
	 * state save.
	 */
	public static void openWebView(Activity activity, String url, Map<String, String> params, String title) {		

		StringBuilder builder = new StringBuilder(url);
		if (params != null) {
			builder.append("?");
			boolean hasAppend = false;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (hasAppend) {
					builder.append("&");
				}
				builder.append(entry.getKey()).append("=").append(entry.getValue());
				hasAppend = true;
			}
		}
		url = builder.toString();
		
		Fragment fragment = new FileFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		
		FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
    	ft.add(R.id.root_content, fragment, FileFragment.TAG);
    	ft.addToBackStack(null);
    	ft.commitAllowingStateLoss();		
	}
	
	protected static void openWebView(String url, Map<String, String> params, String title) {
		openWebView(url, params, title, null);
	}
	
	protected static void openWebView(String url, Map<String, String> params, String title, String workId) {
		openWebView(url, params, title, workId, FileFragment.class);
	}
	
	/**
	 * Resolves to the Context overload with the static mContext, so it depends on a helper having
	 * been constructed.
	 */
	protected static void openWebView(String url, Map<String, String> params, String title, String workId, Class cls) {
		openWebView(mContext, url, params, title, workId, cls);
	}
	
	public static void openWebView(Context context, Map<String, String> params, String title) {		

		StringBuilder builder = new StringBuilder("http://hdapi.example/mobileHtml/DetailView.aspx");
		if (params != null) {
			builder.append("?");
			boolean hasAppend = false;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (hasAppend) {
					builder.append("&");
				}
				builder.append(entry.getKey()).append("=").append(entry.getValue());
				hasAppend = true;
			}
		}
		String url = builder.toString();
		
		Fragment fragment = new FileFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		
		FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
    	ft.add(R.id.root_content, fragment, FileFragment.TAG);
    	ft.addToBackStack(null);
    	ft.commitAllowingStateLoss();		
	}
	
	/**
	 * Only FileFragment and SchoolAdvisoryFragment are built. Any other class leaves fragment
	 * null, and nothing is shown.
	 */
	public static void openWebView(Context context, String url, Map<String, String> params, String title, String workId, Class cls) {		

		StringBuilder builder = new StringBuilder(url);
		if (params != null) {
			builder.append("?");
			boolean hasAppend = false;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (hasAppend) {
					builder.append("&");
				}
				builder.append(entry.getKey()).append("=").append(entry.getValue());
				hasAppend = true;
			}
		}
		url = builder.toString();
		
		Fragment fragment = null;
		if (FileFragment.class.equals(cls)) {
			fragment = new FileFragment();
		} else if (SchoolAdvisoryFragment.class.equals(cls)) {
			fragment = new SchoolAdvisoryFragment();
		}
		if (fragment != null) {
			Bundle bundle = new Bundle();
			bundle.putString("id", workId);
			bundle.putString("url", url);
			bundle.putString("title", title);
			fragment.setArguments(bundle);
			
			FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			
	    	// Both fragment kinds are tagged with FileFragment.TAG.
	    	ft.add(R.id.root_content, fragment, FileFragment.TAG);
	    	ft.addToBackStack(null);
	    	ft.commitAllowingStateLoss();		
		}
	}
	
	/**
	 * Called by the adapter for each row, so subclasses build row views from mDatas here.
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	public void doSelfFeature() {

	}
	
	/**
	 * Builds the same url?key=value&... string as openWebView but only returns it; title does not
	 * appear in the result.
	 */
	public static String getShareUrl(String url, Map<String, String> params, String title) {
		StringBuilder builder = new StringBuilder(url);
		if (params != null) {
			builder.append("?");
			boolean hasAppend = false;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (hasAppend) {
					builder.append("&");
				}
				builder.append(entry.getKey()).append("=").append(entry.getValue());
				hasAppend = true;
			}
		}
		url = builder.toString();
		
		return url;
	}
}
