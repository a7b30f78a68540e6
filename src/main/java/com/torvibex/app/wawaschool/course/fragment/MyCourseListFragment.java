/*
 * Loads the member's courses a page at a time. loadCourses packs memberId, pageIndex and pageSize
 * into a CourseParameter, sends it as JSON in the j query parameter, and hands the reply to
 * MyCourseListResponseListener, which sets totalCount and pageCount. A header pull clears the list
 * and reloads page 0; a footer pull asks for the next page only while one remains. A row tap plays
 * the course, and the adapter's course callback opens the share popup, whose choice ends in
 * onPopupItemSelected.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.adapter.CourseClickCallback;
import com.torvibex.app.wawaschool.adapter.CourseListAdapter;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The member's own courses: the course service's list asked for with the member's id, page by
 * page, with pull-to-refresh, a share popup on each course and the course played on a tap.
 */
public class MyCourseListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CourseClickCallback, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = MyCourseListFragment.class.getSimpleName();

    PullToRefreshView refreshLayout;
    View emptyView;
    CourseListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so this code only clears it in place; a new
     * list would leave the adapter showing the old one.
     */
    List<CourseInfo> courses = new ArrayList<CourseInfo>();
    /** Set by the response listener: all the member's courses, and the pages they fill. */
    int totalCount, pageCount;
    private int pageIndex = 0;
    /**
     * Twelve rows per request; the same size is passed to the response listener.
     */
    private int pageSize = 12;

    SharePopupView popup;
    private CourseInfo currentCourse;
    private ShareController shareController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        shareController = new ShareController(getActivity());
        // Starting from an empty list and page 0 means a re-created view never appends to rows
        // from before.
        courses.clear();
        pageIndex = 0;
        loadCourses();
    }

    private void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.toolbarTopView).setVisibility(View.GONE);
        view.findViewById(R.id.wawatv_topbar).setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.course_nodata_imageview);
        emptyView.setVisibility(View.GONE);

        refreshLayout = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
        refreshLayout.setLastUpdated(new Date().toLocaleString());
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);

        ListView listView = (ListView) view.findViewById(R.id.slideListView);
        adapter = new CourseListAdapter(getActivity(), courses);
        adapter.setClickCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /** Asks for the current page of the signed-in member's courses; without a member the list stays empty. */
    private void loadCourses() {
        String memberId = getMemeberId();
        if (memberId == null) {
            // Without a member id only the empty image shows and no request is sent.
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        CourseParameter parameter = new CourseParameter();
        parameter.setMemberId(memberId);
        parameter.setNoWawaTV(true);
        parameter.setPageIndex(String.valueOf(pageIndex));
        parameter.setPageSize(String.valueOf(pageSize));
        String url = "http://mcourse.platform.example:8080/kukewebservice/account/getLastOrExcelCourseList"
                + "?j=" + JSON.toJSONString(parameter);
        ThisStringRequest request = new ThisStringRequest(0, url, new MyCourseListResponseListener(this, pageSize));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Posted before the reload, so it fires about a second later whether or not the reply has
        // arrived.
        refreshLayout.postDelayed(new MyCourseHeaderRefreshRunnable(this), 1000);
        courses.clear();
        pageIndex = 0;
        loadCourses();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshLayout.postDelayed(new MyCourseFooterRefreshRunnable(this), 1000);
        // pageIndex is zero-based: with pageCount 3, pages 0, 1 and 2 exist, and at pageIndex 2
        // the test 3 < 3 fails, so nothing loads. Before any reply pageCount is 0 and footer pulls
        // load nothing.
        if (pageIndex + 1 < pageCount) {
            pageIndex++;
            loadCourses();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the course list are ignored.
        if (position < courses.size()) {
            IntentHelper.playCourseWithCallback(getActivity(), courses.get(position), null);
        }
    }

    @Override
    public void onCourseClick(CourseInfo courseInfo) {
        // Kept so the popup's later choice shares this course.
        currentCourse = courseInfo;
        popup = new SharePopupView(getActivity());
        popup.bindAdapter(false);
        popup.setOnItemClickListener(new MyCourseListItemClickListener(this));
        popup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /** Shares the course whose share text was tapped to the target at the popup's row (0 to 3). */
    final void onPopupItemSelected(int index) {
        // The share uses the course's nickname as title, the creator's name as text, and a play
        // link built from the course id, with the cover image as its thumbnail.
        if (currentCourse != null && index >= 0 && index < 4) {
            ShareData shareData = new ShareData();
            shareData.setTitle(currentCourse.getNickname());
            shareData.setContent(currentCourse.getCreatename());
            UMVideo video = new UMVideo("http://mcourse.platform.example:8080/weike/play?vId=" + currentCourse.getId());
            video.setThumb(currentCourse.getImgurl());
            shareData.setMedia(video);
            shareController.share(index, shareData);
        }
    }
}
