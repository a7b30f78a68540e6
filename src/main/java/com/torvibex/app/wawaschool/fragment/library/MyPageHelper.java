package com.torvibex.app.wawaschool.fragment.library;

import com.torvibex.app.wawaschool.pojo.PagerArgs;

import org.json.JSONObject;

/**
 * Paging state of a list: the last page shown and the page being fetched, counted from 0.
 * Pull-up fetches the page after the current one; clear starts again from the first.
 */
public class MyPageHelper {
    private int pageSize = 20;
    private int currPageIndex;
    private int fetchingPageIndex;
    private int totalCount;

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(int currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    public int getFetchingPageIndex() {
        return fetchingPageIndex;
    }

    public void setFetchingPageIndex(int fetchingPageIndex) {
        this.fetchingPageIndex = fetchingPageIndex;
    }

    public boolean isFetchingFirstPage() {
        return fetchingPageIndex == 0;
    }

    /** Whether a reply's pager is for the page being fetched, so late replies can be dropped. */
    public boolean isFetchingPageIndex(PagerArgs pager) {
        return pager != null && pager.getPageIndex() == fetchingPageIndex;
    }

    /** The "Pager" argument of the request for the page being fetched. */
    public PagerArgs getFetchingPagerArgs() {
        return new PagerArgs(fetchingPageIndex, pageSize);
    }

    /** Takes the row count from the "total" of a course service reply. */
    public void updateTotalCountByJsonString(String json) {
        try {
            totalCount = new JSONObject(json).optInt("total", totalCount);
        } catch (Exception e) {
            // A reply that is not JSON leaves the count as it was.
        }
    }

    public void clear() {
        currPageIndex = 0;
        fetchingPageIndex = 0;
        totalCount = 0;
    }
}
