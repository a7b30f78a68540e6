/*
 * Hosts two course pages in a view pager with a tab header above them. Each page is a
 * CourseFragment whose "LoadType" argument is 0 or 2, and each is given a new CourseListFragment
 * as its list helper. onActivityCreated calls initViews, which labels the header and tabs and
 * wires their clicks, then builds the pager and selects the tab held in selectedTabId.
 * selectedTabId is the state these methods share: selectTab writes it, and getSelectedIndex turns
 * it back into a page position, so activity results and resume events go only to the visible page.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.adapter.HomeFragmentAdapter;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class CourseMainFragment extends BaseFragment {
    public static final String TAG = CourseMainFragment.class.getSimpleName();

    private MyViewPager viewPager;
    private HomeFragmentAdapter pagerAdapter;
    /**
     * Starts on the first tab. It should be one of tabIds, because its position in that array is
     * used as the pager index.
     */
    private int selectedTabId = R.id.tab1;
    /**
     * Order matters: tabIds[i] is the tab for fragments.get(i), both in selectTab and in
     * getSelectedIndex.
     */
    private int[] tabIds = {R.id.tab1, R.id.tab2};
    private List<Fragment> fragments;

    private Fragment createCourseFragment(int loadType) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LoadType", loadType);
        fragment.setArguments(bundle);

        // The list helper is built with the host activity, so this can only run while the fragment
        // is attached.
        CourseListFragment listFragment = new CourseListFragment(getActivity());

        fragment.setListHelper(listFragment);

        return fragment;
    }

    private void initViews() {
        getView().findViewById(R.id.back_base_back).setOnClickListener(
                new CloseActivityListener(this));

        TextView titleView = (TextView) getView().findViewById(R.id.back_base_title);
        titleView.setText(R.string.wawatong_menu_course);
        viewPager = (MyViewPager) getView().findViewById(R.id.viewpager);

        TextView textView = (TextView) getView().findViewById(R.id.tab1);
        textView.setText(R.string.tab_course_received);
        textView = (TextView) getView().findViewById(R.id.tab2);
        textView.setText(R.string.tab_course_sent);

        // A view keeps only one click listener, so this BackStackListener replaces the
        // CloseActivityListener set above.
        getView().findViewById(R.id.back_base_back).setOnClickListener(
                new BackStackListener(this));

        initTabs();

        // The pager is built last because initPager ends with selectTab, which needs viewPager and
        // the tab views already in place.
        initPager();
    }

    private void initTabs() {
        for (int i = 0; i < tabIds.length; i++) {
            View view = getView().findViewById(tabIds[i]);
            // Here the current tab is marked with the selected state, while selectTab marks it by
            // disabling it.
            view.setSelected(tabIds[i] == selectedTabId);
            view.setOnClickListener(new CourseMainClickListener(this));
        }
    }

    /**
     * Any id of zero or less falls back to the first tab. The chosen tab is disabled so it can't
     * be tapped again, and the others are enabled. Example: selectTab(R.id.tab2) gives idx 1,
     * disables tab2, enables tab1 and shows page 1.
     */
    final void selectTab(int tabId) {
        if (tabId <= 0) {
            tabId = tabIds[0];
        }

        selectedTabId = tabId;

        int idx = -1;
        for (int i = 0; i < tabIds.length; i++) {
            int id = tabIds[i];
            View v = getActivity().findViewById(id);
            if (id == tabId) {
                v.setEnabled(false);
                idx = i;
            } else {
                v.setEnabled(true);
            }
        }

        // An id not in tabIds leaves idx at -1, so page 0 is shown and its tab disabled, while
        // selectedTabId keeps the unknown id.
        if (idx < 0) {
            idx = 0;
            getActivity().findViewById(tabIds[idx]).setEnabled(false);
        }

        viewPager.setCurrentItem(idx);
    }

    private void initPager() {
        fragments = new ArrayList<Fragment>();

        // The first page loads with type 0 and the second with type 2, in the same order as the
        // received and sent tab labels.
        fragments.add(createCourseFragment(0));

        fragments.add(createCourseFragment(2));

        pagerAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        selectTab(selectedTabId);
    }

    private int getSelectedIndex() {
        for (int i = 0; i < tabIds.length; i++) {
            if (selectedTabId == tabIds[i]) {
                return i;
            }
        }

        // An unknown id maps to the first page, the same fallback that selectTab uses.
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // fragments is null until initPager has run, so results are only forwarded once
        // onActivityCreated has completed.
        Fragment fragment = fragments.get(getSelectedIndex());

        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.two_topbab_back_fragment, null);
    }

    @Override
    public void onFragmentResume() {
        // Skips the call when the pager isn't built yet or the selected page is missing; the page
        // must be a BaseFragment for the cast.
        if (null != fragments) {
            if (fragments.size() > getSelectedIndex() && fragments.get(getSelectedIndex()) != null) {
                ((BaseFragment) fragments.get(getSelectedIndex())).onFragmentResume();
            }
        }
    }
}
