/*
 * Builds a school home screen with three pages in a view pager: recent courses, a nutrition diet
 * web page, and the class list. onActivityCreated copies the arguments into fields and then calls
 * initViews. The page fragments are built from those fields, so the arguments must be read first.
 * A tab click calls switchTab, which maps the tab's view id to its pager index, and then disables
 * only the current tab's button. The school home button pushes SubscriptionSchoolInfoFragment onto
 * the back stack, and finish pops it or closes the activity.
 */
package com.torvibex.app.wawaschool.subscription;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.adapter.HomeFragmentAdapter;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.RecentCourseListFragment;
import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionSchoolHomeFragment extends BaseFragment implements  View.OnClickListener{
    private TextView mTitileView;

    private MyViewPager mViewPager;

    public static final String TAG = SubscriptionSchoolHomeFragment.class.getSimpleName();

    /**
     * These static fields are shared by every instance, and each instance overwrites them in
     * onActivityCreated.
     */
    public static String mSchoolId;

    public static String mSchoolName;

    public static boolean mIsAttention;

    private HomeFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments;

    private String mYeyId;
    private String mYeId;

    /**
     * Holds a tab view id rather than a pager position; it starts on the course list.
     */
    private int mCurTabIndex = R.id.subs_school_home_courselist;
    /**
     * The order must match the order in which initFragments adds pages, because index i here is
     * pager page i.
     */
    private int[] mTabIds = {
            R.id.subs_school_home_courselist,
            R.id.subs_school_home_nutrition_diet,
            R.id.subs_school_home_class
    };
    /**
     * Filled by initListener; switchTab and onClick index into it.
     */
    private View[] mTabViews = new View[mTabIds.length];

    private void initViews() {

        mTitileView = (TextView) findViewById(R.id.title);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);

        initListener();
        initFragments();
    }

    private void initListener() {
        findViewById(R.id.back_base_back).setOnClickListener(this);
        findViewById(R.id.school_home).setOnClickListener(this);

        for (int i = 0; i < mTabIds.length; i++) {
            View v = mTabViews[i] = findViewById(mTabIds[i]);
            // Only the current tab is disabled, which marks it as selected and ignores repeat
            // taps.
            v.setEnabled(!(mTabIds[i] == mCurTabIndex));
            v.setOnClickListener(this);
        }
    }

    private void initFragments() {
        // Pages are added in mTabIds order: courses, nutrition diet, then class list.
        mFragments = new ArrayList<Fragment>();

        //最近课程
        Fragment fragment = new RecentCourseListFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", mSchoolId);
        fragment.setArguments(args);
        mFragments.add(fragment);

        //营养配送
        fragment = getNutritionDietFragment();
        mFragments.add(fragment);

        //班级列表
        fragment = getGradeListFragment();
        mFragments.add(fragment);

        // Uses the child fragment manager because the pages live inside this fragment.
        mFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(),

                mFragments);
        mViewPager.setAdapter(mFragmentAdapter);

        //设置默认显示的Fragment
        switchTab(mCurTabIndex);
    }

    /**
     * The url argument is built from a map of role, optional yeyid, mobile and yeid. The map is
     * converted to JSON, then to Base64 with NO_WRAP, then URI-encoded into the userinfo query
     * parameter. Missing user info values become empty strings.
     */
    private NutritionDietFragment getNutritionDietFragment() {
        NutritionDietFragment fragment = new NutritionDietFragment();
        Bundle args = new Bundle();
        Map map = new HashMap();
        UserInfo userInfo = getUserInfo();
        map.put("role", userInfo!=null && !TextUtils.isEmpty(userInfo.getRoles())?userInfo.getRoles():"");
        if(!TextUtils.isEmpty(mYeyId)) {
            // Stored as an Integer so it serializes as a JSON number; for example, "12" becomes
            // 12. A non-numeric value makes Integer.valueOf throw NumberFormatException.
            map.put("yeyid", Integer.valueOf(mYeyId));
        }

        map.put("mobile",userInfo!=null && !TextUtils.isEmpty(userInfo.getMobile())?userInfo.getMobile():"");
        map.put("yeid",userInfo!=null && !TextUtils.isEmpty(userInfo.getYeid())?userInfo.getYeid():"");
        String userInfoJson = JSON.toJSONString(map);

        //url参数为map转json并用Base64编码
        args.putString("url", "http://wxadmin.example/diet.html?userinfo=" + Uri.encode(Base64.encodeToString(userInfoJson.getBytes(),Base64.NO_WRAP)));
        fragment.setArguments(args);
        return fragment;
    }

    private SubscriptionGradeListFragment getGradeListFragment() {
        Bundle args = new Bundle();
        args.putString("schoolId", mSchoolId);
        args.putString("schoolName", mSchoolName);

        SubscriptionGradeListFragment fragment = new SubscriptionGradeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void switchTab(int id) {
        // A non-positive id falls back to the first tab. An id not in mTabIds leaves pos at -1.
        id = (id <= 0)?mTabIds[0]:id;
        mCurTabIndex = id;
        int pos = -1;
        for (int i = 0; i < mTabIds.length; i++) {
            int tab = mTabIds[i];
            View view = mTabViews[i];
            if (tab == mCurTabIndex) {
                LogUtils.debug("", "tab: " + view.getId());
                pos = i;
            }
        }
        mViewPager.setCurrentItem(pos);
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subcription_school_home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null here; an absent "isAttention" defaults to false.
        mSchoolId = getArguments().getString("schoolId");
        mSchoolName = getArguments().getString("schoolName");
        mIsAttention = getArguments().getBoolean("isAttention", false);
        mYeyId = getArguments().getString("yeyid");
        mYeId = getArguments().getString("yeid");
        // Must follow the argument reads, because the page fragments are built from mSchoolId,
        // mSchoolName and mYeyId.
        initViews();
        mTitileView.setText(mSchoolName);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.subs_school_home_courselist) {
            switchTab(R.id.subs_school_home_courselist);
            // Applies the same rule as initListener: only the selected tab is disabled.
            mTabViews[0].setEnabled(false);
            mTabViews[1].setEnabled(true);
            mTabViews[2].setEnabled(true);
        } else if (view.getId() == R.id.subs_school_home_nutrition_diet) {
            switchTab(R.id.subs_school_home_nutrition_diet);
            mTabViews[0].setEnabled(true);
            mTabViews[1].setEnabled(false);
            mTabViews[2].setEnabled(true);
        } else if (view.getId() == R.id.subs_school_home_class) {
            switchTab(R.id.subs_school_home_class);
            mTabViews[0].setEnabled(true);
            mTabViews[1].setEnabled(true);
            mTabViews[2].setEnabled(false);
        } else if (view.getId() == R.id.back_base_back) {
            finish();
        } else if (view.getId() == R.id.school_home) {
            SubscriptionSchool school = new SubscriptionSchool();
            school.SchoolId = mSchoolId;
            school.SchoolName = mSchoolName;
            // Always passes true here, whatever mIsAttention holds.
            school.IsAttention = true;
            enterSubscriptionSchoolInfo(school);
        }
    }

    void enterSubscriptionSchoolInfo(SubscriptionSchool item) {
        Fragment fragment = new SubscriptionSchoolInfoFragment();
        Bundle args = new Bundle();
        args.putString("schoolId", item.SchoolId);
        args.putString("schoolName", item.SchoolName);
        args.putBoolean("isAttention", item.IsAttention);
        fragment.setArguments(args);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Added over this fragment, not replacing it, so the host activity's layout must contain a
        // root_content container.
        ft.add(R.id.root_content, fragment, SubscriptionSchoolInfoFragment.TAG);
        // Back-stack entry lets the info fragment's back action pop back to this screen.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void finish() {
        // Pops this fragment off the back stack, or closes the activity when there is nothing to pop.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
