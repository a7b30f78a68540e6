/*
 * Shows a two-tab screen whose view pager holds a news list and a consultation list, each a
 * SubscriptionListFragment driven by its own list helper. Setup starts in onActivityCreated,
 * because it needs the inflated view: initViews finds the pager, gives each tab view a click
 * listener that holds this fragment, builds the page fragments and then calls switchTab. switchTab
 * takes a tab view id, not a position, and keeps mCurTabIndex, the enabled state of the tabs, the
 * two labels and the pager page in step.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.adapter.HomeFragmentAdapter;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class SubsSchoolHomeSchoolFragment extends BaseFragment {

    /**
     * Holds a tab view id rather than a position; the news tab is current at start.
     */
    private int mCurTabIndex = R.id.news_tab;

    private MyViewPager mViewPager;
    /**
     * The order must match the page order built in initFragments, because switchTab uses a tab's
     * position in this array as the pager page.
     */
    private int[] mTabIds = new int[] {
            R.id.news_tab,
            R.id.query_tab
    };

    private List<Fragment> mFragments;
    private HomeFragmentAdapter mFragmentAdapter;

    private void initViews() {
        mViewPager = (MyViewPager) getView().findViewById(R.id.viewpager);
        initListener();
        initFragments();
    }

    private void initListener() {
        for (int i = 0; i < mTabIds.length; i++) {
            View tab = getView().findViewById(mTabIds[i]);
            // Only the tab that is current at setup is marked selected here; switchTab marks the
            // current tab by disabling it instead.
            tab.setSelected(mTabIds[i] == mCurTabIndex);
            tab.setOnClickListener(new SchoolHomeTabClickListener(this));
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(getNewsFragment());
        mFragments.add(getConsultationFragment());
        // The child fragment manager is used because the pages live inside this fragment.
        mFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);

        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        switchTab(mCurTabIndex);
    }

    private SubscriptionListFragment getNewsFragment() {
        SubsNewsListHelper listHelper = new SubsNewsListHelper(getActivity());
        SubscriptionListFragment listFragment = new SubscriptionListFragment();
        listFragment.setListHelper(listHelper);
        return listFragment;
    }

    private SubscriptionListFragment getConsultationFragment() {
        SubscConsultationListHelper listHelper = new SubscConsultationListHelper(getActivity());
        // The consultation page uses the subclass that inflates the wide-divider list layout.
        SubscriptionListFragment listFragment = new SubscriptionMessageListFragment();
        listFragment.setListHelper(listHelper);
        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscription_school_home_school, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    final void switchTab(int tabIndex) {
        // An id of zero or below falls back to the first tab; an unknown positive id is handled
        // after the loop.
        if (tabIndex <= 0) {
            tabIndex = mTabIds[0];
        }
        mCurTabIndex = tabIndex;
        int index = -1;

        for (int i = 0; i < mTabIds.length; i++) {
            int id = mTabIds[i];
            View tab = getActivity().findViewById(id);
            // The chosen tab is disabled to mark it current. For example, query_tab gives index 1
            // and leaves the news tab enabled.
            if (id == tabIndex) {
                tab.setEnabled(false);
                index = i;
            } else {
                tab.setEnabled(true);
            }
        }
        // With no match, the first tab is disabled and page 0 is shown. mCurTabIndex keeps the
        // unmatched id, and neither label branch below runs.
        if (index < 0) {
            View tab = getActivity().findViewById(mTabIds[0]);
            tab.setEnabled(false);
            index = 0;
        }

        if (tabIndex == R.id.news_tab) {
            getView().findViewById(R.id.news_textview).setEnabled(false);
            getView().findViewById(R.id.query_textview).setEnabled(true);
        } else if (tabIndex == R.id.query_tab) {
            getView().findViewById(R.id.news_textview).setEnabled(true);
            getView().findViewById(R.id.query_textview).setEnabled(false);
        }
        mViewPager.setCurrentItem(index);
    }
}
