/*
 * Base class for paged list screens. A subclass implements loadData and hands over its
 * pull-to-refresh view, which receives header and footer refresh listeners bound to this fragment
 * plus a last-updated time stamp. Paging starts at index 0 with 20 items per page.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.Date;

public abstract class BaseCommonListFragment extends BaseFragment {
    public PullToRefreshView mPullToRefreshView;
    public int mPageIndex = 0;
    protected int mPageSize = 20;

    public void hideRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.hideRefresh();
        }
    }

    protected void initPullView() {
        mPullToRefreshView.setOnHeaderRefreshListener(
                new BaseCommonListHeaderRefreshListener(this));
        mPullToRefreshView.setOnFooterRefreshListener(
                new FooterRefreshListener(this));
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    protected abstract void loadData(int pageIndex, int pageSize);

    /**
     * The view passed in must not be null, because initPullView uses it without a check.
     * hideRefresh and showRefresh do nothing until a view is set.
     */
    protected void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        mPullToRefreshView = pullToRefreshView;
        initPullView();
    }

    protected void showRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.showRefresh();
        }
    }
}
