/*
 * Shows the member's sent notices in a pull-to-refresh grid. Once the activity is created,
 * initViews wires the refresh view and puts a NoticeSentAdapterHelper on the grid. Each resume
 * either loads notices, when no data is held yet, or just redraws the data already held.
 * loadSentNotices posts the member id and the page helper's fetching pager args to the sent-notice
 * search endpoint, and NoticeSentListListener handles the reply.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.NoticeSentListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

public class NoticeSentListFragment extends NoticeListFragment implements View.OnClickListener {

    public static final String TAG3 = NoticeSentListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here and the container's
        // layout params are not applied.
        return inflater.inflate(R.layout.notice_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because they exist only after onCreateView has returned the
        // inflated layout.
        initViews();
    }

    void initViews() {
        PullToRefreshView refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(refreshView);

        GridView gridView = (GridView) findViewById(R.id.notice_grid_view);
        // Without the grid, no adapter helper is installed by this fragment.
        if (gridView != null) {
            AdapterViewHelper adapterViewHelper = new NoticeSentAdapterHelper(this, getActivity(), gridView,
                    R.layout.notice_sent_list_item);
            setCurrAdapterViewHelper(gridView, adapterViewHelper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    void refreshData() {
        // Loading only when the list is empty keeps the list already fetched when the user
        // returns, and redraws it instead to show local changes such as read flags.
        if (!getCurrAdapterViewHelper().hasData()) {
            loadSentNotices();
        } else {
            getCurrAdapterViewHelper().update();
        }
    }

    void loadSentNotices() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getUserInfo().getMemberId());

        // The page to request is taken from the page helper's fetching arguments.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());

        postRequest("http://api.school.example/api/mobile/JiaXiaoTong/Announ/Announ/SearchSend", params,
                new NoticeSentListListener(this, this, NoticeSentListResult.class));
    }
}
