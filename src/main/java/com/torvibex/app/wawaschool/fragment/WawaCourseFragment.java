/*
 * Hosts three course lists in a view pager driven by three tab views, and asks the server once for
 * a course count. onActivityCreated wires the tabs and builds the pager in initViews, then sends
 * the count request only on its first run. The response goes to CoursesCountListener. The host
 * activity must implement OnCoursesCountChangeListener and is kept in listener. Tab ids in
 * mTabIdGrp and pages in mFragments share one order, because updateCurrentTab turns a tab id into
 * its index and shows that page.
 */
package com.torvibex.app.wawaschool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.adapter.JiaxiaoFragmentAdapter;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.course.fragment.MyCourseListFragment;
import com.torvibex.app.wawaschool.course.fragment.PublicCourseListFragment;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.weike.CourseCountParameter;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class WawaCourseFragment extends BaseFragment {

    private MyViewPager mViewPager = null;
    private JiaxiaoFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments = null;
    /**
     * Cleared before the first request, so recreating the view on this same instance does not ask
     * for the count again.
     */
    private boolean isLoadData = true;
    /**
     * -1 means no tab chosen yet; updateCurrentTab maps any value of 0 or less to the first tab.
     */
    private int mCurrentTabId = -1;
    /**
     * Order must match the pages built in initFragments, since a tab's index here is the pager
     * item it shows.
     */
    private int[] mTabIdGrp =
            new int[]{
                    R.id.wawacourse_wawatv,
                    R.id.wawacourse_courselist,
                    R.id.wawacourse_personalcourse

            };

    public interface OnCoursesCountChangeListener {

        public abstract void onCoursesCountChange(int count);
    }

    OnCoursesCountChangeListener listener;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the interface, otherwise this cast throws
        // ClassCastException.
        listener = (OnCoursesCountChangeListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The day's course count is asked for once, for the badge of the host's course tab.
        if (isLoadData) {
            isLoadData = false;
            getCourseCount();
        }
    }


    @SuppressLint("ValidFragment")
    public WawaCourseFragment() {
        super();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wawacourse, container, false);

        return view;
    }

    private void getCourseCount(){
        CourseCountParameter p = new CourseCountParameter();
        //todo 设置年级参数
        p.setGradeId(String.valueOf(196));
        long todayStart = DateUtils.getDayStartMillis();
        // Adds 3600000*24 = 86,400,000 ms, one day, to the same start value, giving a one-day
        // window beginning at todayStart.
        long tomorrowStart = DateUtils.getDayStartMillis()+(3600000*24);
        p.setCreateDateBeginValue(todayStart);
        p.setCreateDateEndValue(tomorrowStart);
        // The whole parameter object is serialized to JSON with fastjson and appended as the j
        // query parameter.
        String url = "http://mcourse.courses.example:8080/kukewebservice/account/getCourseCountByDate"
                + "?j=" + JSON.toJSONString(p);
        ThisStringRequest stringRequest = new ThisStringRequest(0, url, new CoursesCountListener(this));
        stringRequest.addHeader("Accept-Encoding", "*");

        stringRequest.start(getActivity());
    }

    private void initViews() {
        // Without a view nothing is wired and mViewPager stays null.
        if (getView() != null) {
            mViewPager = (MyViewPager) getView().findViewById(R.id.pager);
            for (int i = 0; i < mTabIdGrp.length; i++) {
                int id = mTabIdGrp[i];
                View childAt = getView().findViewById(id);
                // With mCurrentTabId still -1 on first run no tab is marked selected here;
                // updateCurrentTab marks the current tab by disabling it instead.
                childAt.setSelected((id == mCurrentTabId));
                childAt.setOnClickListener(new WawaCourseTabClickListener(this));
            }
            initFragments();

        }
    }

    private void initFragments() {
        mFragments = new ArrayList<Fragment>();

        // Page order follows mTabIdGrp: index 0 and 1 are PublicCourseListFragment with false and
        // true, and index 2 is the personal course list.
        PublicCourseListFragment wawaTvFragment = new PublicCourseListFragment(false,null);
        mFragments.add(wawaTvFragment);
        PublicCourseListFragment publicCourseFragment = new PublicCourseListFragment(true,null);
        mFragments.add(publicCourseFragment);
        mFragments.add(new MyCourseListFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        mFragmentAdapter = new JiaxiaoFragmentAdapter(getChildFragmentManager(), mFragments);

        mViewPager.setAdapter(mFragmentAdapter);
        updateCurrentTab(mCurrentTabId);
    }


    final void updateCurrentTab(int tabId) {
        // Example: updateCurrentTab(-1) becomes the wawatv tab id, which matches at i = 0, so the
        // pager shows item 0.
        if (tabId <= 0)
            tabId = mTabIdGrp[0];
        mCurrentTabId = tabId;

        int selectedIndex = -1;

        for (int i = 0; i < mTabIdGrp.length; i++) {
            int id = mTabIdGrp[i];
            View tag = getView().findViewById(id);
            if (id == tabId) {
                // The current tab is disabled, and disabled views deliver no clicks, so tapping it
                // again does nothing; all other tabs are re-enabled.
                tag.setEnabled(false);
                selectedIndex = i;
            } else {
                tag.setEnabled(true);
            }
        }

        // An id not in mTabIdGrp falls back to the first tab and page 0.
        if (selectedIndex < 0) {
            getView().findViewById(mTabIdGrp[0]).setEnabled(false);
            selectedIndex = 0;
        }

        mViewPager.setCurrentItem(selectedIndex);
    }

}
