/*
 * Shows a paged list of public courses loaded from a course web service, either as one unfiltered
 * standalone list or split across four subject tabs. Tab clicks, pull-down and pull-up each reset
 * or advance pageIndex and then call loadCourseList, which builds a JSON query string and hands
 * the response to a listener built with this fragment and the page size. A row click marks the
 * course read in the local CourseDao and starts playback. The adapter's course callback instead
 * opens a share popup, and the chosen channel reaches share through currentCourse and
 * shareHandler. initViews must run before any tab or list method, since those methods use the
 * views and objects it sets up.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.adapter.CourseClickCallback;
import com.torvibex.app.wawaschool.adapter.CourseListAdapter;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.db.CourseDao;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseParameter;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  公开课
 *
 */
public class PublicCourseListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, CourseClickCallback,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = PublicCourseListFragment.class.getSimpleName();

    /**
     * Tab views for the four subject filters; selectTab and onClick treat them in this order as
     * tab indexes 0 to 3.
     */
    private TextView newsTab;
    private TextView weatherTab;
    private TextView drawingTab;
    private TextView englishTab;
    /**
     * Tab clicked most recently; it is kept on the instance so onActivityCreated can click it
     * again, instead of the first tab, when the view is rebuilt.
     */
    private TextView lastTab;

    PullToRefreshView refreshView;
    private ListView listView;

    CourseListAdapter adapter;
    /**
     * Courses shown by the list; handed to the adapter in initViews and cleared before every
     * reload from page 0.
     */
    List<CourseInfo> courseList = new ArrayList<CourseInfo>();

    /**
     * Zero-based page requested last; footer refresh increments it, while tab clicks and header
     * refresh reset it to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 12;

    /**
     * Package-visible paging totals; onFooterRefresh compares pageIndex against totalPages to
     * decide whether to fetch more.
     */
    int totalPages, courseCount;

    /**
     * Current tab index, passed to loadCourseList by the refresh handlers so paging stays inside
     * the selected subject.
     */
    private int tabIndex = 0;
    /**
     * True shows the titled toolbar and one unfiltered list; false shows the tab bar and filters
     * by subject.
     */
    private boolean standalone = true;

    /** 标记是否正在点击中，避免快速点击导致重复的错误 */
    private boolean itemClicking = false;

    private CourseDao courseDao;

    /**
     * Default form: a standalone list with no school filter and the toolbar shown.
     */
    public PublicCourseListFragment() {
        this(true, null);
    }

    public PublicCourseListFragment(boolean standalone, String schoolId) {
        this(standalone, schoolId, false);
    }

    /**
     * schoolId may be null or empty, in which case no school filter is sent; hideToolbar hides the
     * toolbar even in standalone mode.
     */
    public PublicCourseListFragment(boolean standalone, String schoolId, boolean hideToolbar) {
        this.standalone = standalone;
        this.schoolId = schoolId;
        this.hideToolbar = hideToolbar;
    }

    /**
     * Finds the views, picks toolbar or tab bar by mode, and wires the adapter, click and refresh
     * listeners; it does nothing when the fragment has no view yet.
     */
    private void initViews() {
        View contentView = getView();
        if (contentView == null) {
            return;
        }

        ToolbarTopView toolbarTopView = (ToolbarTopView) contentView.findViewById(R.id.toolbarTopView);
        if (standalone) {
            contentView.findViewById(R.id.wawatv_topbar).setVisibility(View.GONE);
            toolbarTopView.setVisibility(View.VISIBLE);
            toolbarTopView.getBackView().setVisibility(View.GONE);
            toolbarTopView.getTitleView().setText(R.string.public_course);
        } else {
            contentView.findViewById(R.id.wawatv_topbar).setVisibility(View.VISIBLE);
            toolbarTopView.setVisibility(View.GONE);
        }

        // Applied after the standalone branch so it overrides the toolbar shown there.
        if (hideToolbar) {
            toolbarTopView.setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.course_nodata_imageview).setVisibility(View.GONE);

        newsTab = (TextView) contentView.findViewById(R.id.wawatv_news);
        weatherTab = (TextView) contentView.findViewById(R.id.wawatv_weather);
        drawingTab = (TextView) contentView.findViewById(R.id.wawatv_drawing);
        englishTab = (TextView) contentView.findViewById(R.id.wawatv_english);

        refreshView = (PullToRefreshView) contentView.findViewById(R.id.pullToRefreshView);
        listView = (ListView) contentView.findViewById(R.id.slideListView);
        listView.setDividerHeight(2);

        // The DAO and adapter are created here, so openCourse works only after initViews has run
        // with a view present.
        courseDao = new CourseDao(getActivity());
        adapter = new CourseListAdapter(getActivity(), courseList);
        adapter.setClickCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        newsTab.setOnClickListener(this);
        weatherTab.setOnClickListener(this);
        drawingTab.setOnClickListener(this);
        englishTab.setOnClickListener(this);

        refreshView.setLastUpdated(new Date().toLocaleString());
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    /**
     * Clears every tab before selecting one, so exactly one stays selected for 0 to 3 and none for
     * any other index.
     */
    private void selectTab(int index) {
        newsTab.setSelected(false);
        weatherTab.setSelected(false);
        drawingTab.setSelected(false);
        englishTab.setSelected(false);
        switch (index) {
            case 0:
                newsTab.setSelected(true);
                break;
            case 1:
                weatherTab.setSelected(true);
                break;
            case 2:
                drawingTab.setSelected(true);
                break;
            case 3:
                englishTab.setSelected(true);
                break;
        }
    }

    /**
     * 加载课程列表
     */
    private void loadCourseList(int index, boolean noWawaTv, String schoolId, int pageIndex, int pageSize) {
        // Search and order types are always sent as "1", and page values are also sent as strings.
        CourseParameter parameter = new CourseParameter();
        parameter.setSearchType("1");
        parameter.setOrderType("1");

        // noWawaTv carries the standalone flag. When it is false, a fixed grade and subject index
        // + 197 are added, so tab 2 sends subject "199". When it is true, index is ignored.
        if (!noWawaTv) {
            parameter.setGrade(String.valueOf(196));
            parameter.setSubj(String.valueOf(index + 197));
        }
        if (!TextUtils.isEmpty(schoolId)) {
            parameter.setSchoolId(schoolId);
        }
        parameter.setPageIndex(String.valueOf(pageIndex));
        parameter.setPageSize(String.valueOf(pageSize));
        parameter.setNoWawaTV(noWawaTv);

        // The whole parameter object is serialized by fastjson and appended as the j query value.
        String jsonArgsString = "?j=" + JSON.toJSONString(parameter);

        String url = "http://mcourse.platform.example:8080/kukewebservice/account/getLastOrExcelCourseList";
        url = url + jsonArgsString;

        // Results arrive through this listener rather than as a return value; it is given this
        // fragment and the page size.
        ThisStringRequest request = new ThisStringRequest(0, url, new PublicCourseResponseListener(this, pageSize));
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    private void openCourse(int index) {
        // Ignores empty lists and indexes past the end, such as a stale position after the list
        // was cleared.
        if (courseList != null && courseList.size() > 0 && index < courseList.size()) {
            CourseInfo openCourseInfo = courseList.get(index);
            if (openCourseInfo != null) {
                // Cache
                CourseDTO dto = openCourseInfo.toCourseDTO();
                // Marks the course read and saves it before playing; the adapter refresh lets the
                // row show the read state at once.
                dto.setIsRead(true);
                courseDao.addOrUpdateCourseDTO(dto);
                adapter.notifyDataSetChanged();

                // Open
                IntentHelper.playCourseWithCallback(getActivity(), openCourseInfo, null);
            }
        }
    }

    /**
     * Course chosen through onCourseClick; share uses it later when the popup choice arrives.
     */
    private CourseInfo currentCourse;

    /**
     * Does nothing unless a course was picked and its id is zero or more. Channels 0 to 3 are
     * passed straight to shareHandler, and any other index is ignored. Requires onActivityCreated
     * to have created shareHandler.
     */
    final void share(int index) {
        if (currentCourse != null && currentCourse.getId() >= 0) {
            ShareData shareData = new ShareData();
            shareData.setTitle(currentCourse.getNickname());
            shareData.setContent(currentCourse.getCreatename());

            // The shared media is a video linked to the play page with the course id appended, so
            // id 42 ends in vId=42, and the course image is used as the thumbnail.
            UMVideo video = new UMVideo("http://mcourse.platform.example:8080/weike/play?vId=" + currentCourse.getId());
            video.setThumb(currentCourse.getImgurl());
            shareData.setMedia(video);

            switch (index) {
                case 0: {
                    shareHandler.share(0, shareData);
                }
                break;
                case 1: {
                    shareHandler.share(1, shareData);
                }
                break;
                case 2: {
                    shareHandler.share(2, shareData);
                }
                break;
                case 3: {
                    shareHandler.share(3, shareData);
                }
                break;
            }
        }
    }

    private ShareController shareHandler;

    SharePopupView sharePopup;

    /**
     * Listener given to every share popup; it is built with this fragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PublicCourseItemClickListener(this);

    @Override
    public void onCourseClick(CourseInfo courseInfo) {
        // Stores the course first so a later popup choice refers to it; each click builds a new
        // popup anchored at the bottom of the fragment view.
        currentCourse = courseInfo;
        sharePopup = new SharePopupView(getActivity());
        sharePopup.bindAdapter(false);
        sharePopup.setOnItemClickListener(itemClickListener);
        sharePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before loading, because the load paths and performClick rely on the
        // fields initViews sets.
        initViews();
        if (standalone) {
            pageIndex = 0;
            courseList.clear();
            // Standalone mode loads one unfiltered list; the -1 has no effect because
            // loadCourseList skips the subject when the flag is true.
            loadCourseList(-1, standalone, schoolId, pageIndex, pageSize);
        } else {
            // performClick routes through onClick, so the restored tab gets the same reset, load
            // and selection as a user tap.
            if (lastTab != null) {
                lastTab.performClick();
            } else {
                newsTab.performClick();
            }
        }

        // Created after the first load is started, so share must not be reached before this point.
        shareHandler = new ShareController(getActivity());
    }

    @Override
    public void onClick(View view) {
        // Each tab case clears the list, restarts at page 0, loads that subject, marks the tab
        // selected and remembers it for onActivityCreated.
        switch (view.getId()) {
            case R.id.wawatv_news:
                courseList.clear();
                pageIndex = 0;
                tabIndex = 0;
                loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
                selectTab(tabIndex);
                lastTab = newsTab;
                break;
            case R.id.wawatv_weather:
                courseList.clear();
                pageIndex = 0;
                tabIndex = 1;
                loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
                selectTab(tabIndex);
                lastTab = weatherTab;
                break;
            case R.id.wawatv_drawing:
                courseList.clear();
                pageIndex = 0;
                tabIndex = 2;
                loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
                selectTab(tabIndex);
                lastTab = drawingTab;
                break;
            case R.id.wawatv_english:
                courseList.clear();
                pageIndex = 0;
                tabIndex = 3;
                loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
                selectTab(tabIndex);
                lastTab = englishTab;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The delayed runnable is posted on every call, even when no further page is requested.
        refreshView.postDelayed(new PublicCourseFooterRefreshRunnable(this), 1000);
        // Loads the next page only while pageIndex is below totalPages; new results belong to the
        // same tab.
        if (pageIndex < totalPages) {
            pageIndex++;
            loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads the current tab from page 0 after clearing the list, with a runnable scheduled
        // one second later.
        refreshView.postDelayed(new PublicCourseHeaderRefreshRunnable(this), 1000);
        courseList.clear();
        pageIndex = 0;
        loadCourseList(tabIndex, standalone, schoolId, pageIndex, pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemClicking blocks further rows until onResume clears it, so quick repeated taps open
        // only one course.
        if (!itemClicking) {
            itemClicking = true;
            openCourse(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here so rows respond again once the fragment resumes.
        itemClicking = false;
    }

    /**
     * Set only by the constructor and read in initViews.
     */
    private boolean hideToolbar;

    /**
     * School filter set by the constructor; it is sent with every request when not empty.
     */
    private String schoolId;

}
