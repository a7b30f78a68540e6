/*
 * Abstract list fragment where subclasses supply row views through getItemView and a ListRequester
 * in dataLoader. onCreateView inflates the list layout and creates the image loader and a
 * ListFragmentAdapter for this fragment; onActivityCreated then binds that adapter to the list and
 * attaches header and footer refresh listeners. Refreshing and paging go through dataLoader, and
 * both do nothing until a subclass sets it.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

public abstract class NBaseListFragment extends BaseFragment{
    protected ListView listView;
    protected BaseAdapter listAdapter;
    protected PullToRefreshView pullToRefreshView;
    protected NetImageLoader imageLoader;
    protected ListRequester dataLoader;

    public abstract View getItemView(int position, View convertView, ViewGroup parent);


    protected void initListView() {
        // Needs onCreateView to have run first so listAdapter exists; the layout's listview must
        // be a SlideListView for this cast.
        listView = (SlideListView) getView().findViewById(R.id.listview);
        listView.setAdapter(listAdapter);
        pullToRefreshView = (PullToRefreshView) getView().findViewById(R.id.pull_to_refresh);
        initPullRefresh(false);
    }

    /**
     * autoRefresh true also shows the refresh indicator at once; the last-updated label starts at
     * the current time in the device locale.
     */
    protected void initPullRefresh(boolean autoRefresh) {
        pullToRefreshView.setOnHeaderRefreshListener(new NHeaderRefreshListener(this));
        pullToRefreshView.setOnFooterRefreshListener(new NFooterRefreshListener(this));
        pullToRefreshView.setLastUpdated(new Date().toLocaleString());
        if (autoRefresh) startRefresh();
    }

    /**
     * Does nothing while no adapter exists.
     */
    protected void notifyDataChanged(){
        if (listAdapter!=null) listAdapter.notifyDataSetChanged();
    }

    protected void refreshData(){
        if (dataLoader != null) dataLoader.refresh();
    }

    protected void loadMoreData(){
        if (dataLoader != null) {
            dataLoader.loadNextPage();
        }
    }

    /**
     * Both only toggle the indicator and load nothing; they do nothing before the pull-to-refresh
     * view is found.
     */
    protected void startRefresh(){
        if (pullToRefreshView != null) pullToRefreshView.showRefresh();
    }

    protected void stopRefresh(){
        if (pullToRefreshView != null) pullToRefreshView.hideRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_listview, null);
        imageLoader = new NetImageLoader();
		listAdapter = new ListFragmentAdapter(this);
        return view;
    }


}
