/*
 * Pagination state for a ListRequester. It starts at page 0 with size 20 and is replaced by each
 * non-null pager from a parsed result. getFirstPage and getNextPage build new request arguments
 * from the stored size and index without changing the stored state.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.pojo.PagerArgs;

/**
 * 分页状态类。
 * 设置分页类，获取下一页参数。
 */
public class PagerState {
    final NBaseListFragment fragment;
    protected int defaultPageSize;
    protected PagerArgs pager;
    protected PagerState(NBaseListFragment fragment) {
        this.fragment = fragment;
        defaultPageSize = 20;
        pager = new PagerArgs(0, defaultPageSize);
    }
    public void setPager(PagerArgs pager) {
        if(pager != null) {
            this.pager = pager;
        }
    }
    public PagerArgs getFirstPage() {
        if(pager != null) {
            return new PagerArgs(0, pager.getPageSize());
        }
        else {
            return new PagerArgs(0, defaultPageSize);
        }
    }
    /**
     * For example, a stored pager with index 2 and size 20 yields (3, 20); the index only advances
     * once setPager receives the server's answer.
     */
    public PagerArgs getNextPage() {
        if(pager != null) {
            return new PagerArgs(pager.getPageIndex() + 1, pager.getPageSize());
        }
        else {
            return new PagerArgs(0, defaultPageSize);
        }
    }
    /**
     * Reports 0 when no pager is stored.
     */
    public int getPageIndex() {
        if (pager == null) {
            return 0;
        } else {
            return pager.getPageIndex();
        }
    }
}
