/*
 * Review screen with two tabs backed by a pager of two ListFragment pages, each built with 2 and
 * given LoadType 0 or 2. onActivityCreated wires the views once the layout exists, then builds the
 * tabs and the pager. selectTab keeps selectedTabId, the tabs' enabled state and the pager's page
 * in step. Activity results and resume notices are passed on to the page of the selected tab.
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

public class CommentMainFragment extends BaseFragment {
    public static final String TAG = CommentMainFragment.class.getSimpleName();
    /**
     * Starts on the first tab; getSelectedTabIndex maps this id to a pager index.
     */
    private int selectedTabId = R.id.tab1;

    private List<Fragment> fragments;

    private int[] tabIds = new int[]{
            R.id.tab1,
            R.id.tab2
    };

    /**
     * LoadType travels in the arguments bundle, which the fragment keeps when it is recreated.
     */
    private Fragment createFragment(int loadType) {
        Fragment fragment = new ListFragment(2);
        Bundle args = new Bundle();
        args.putInt("LoadType", loadType);
        fragment.setArguments(args);
        return fragment;
    }

    private MyViewPager viewPager;
    private HomeFragmentAdapter pagerAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are wired here rather than in onCreateView because setupViews looks them up
        // through getView, which needs the created view.
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.two_topbab_back_fragment, null);
    }

    private void setupViews() {
        getView().findViewById(R.id.back_base_back).setOnClickListener(new FinishClickListener(this));
        ((TextView) getView().findViewById(R.id.back_base_title)).setText(R.string.wawatong_menu_review);
        viewPager = (MyViewPager) getView().findViewById(R.id.viewpager);

        ((TextView)getView().findViewById(R.id.tab1)).setText(R.string.tab_comment_received);
        ((TextView)getView().findViewById(R.id.tab2)).setText(R.string.tab_comment_sent);

        // This replaces the FinishClickListener set above, since a view keeps only its latest
        // click listener.
        getView().findViewById(R.id.back_base_back).setOnClickListener(new BackClickListener(this));

        // setupPager ends by calling selectTab, which needs viewPager, assigned in setupViews
        // before this point.
        setupTabs();
        setupPager();
    }

    private void setupTabs() {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = getView().findViewById(tabIds[i]);
            // Only the initial selected flag is set here; later changes go through selectTab and
            // the enabled flag.
            boolean selected = (tabIds[i] == selectedTabId);
            tab.setSelected(selected);
            tab.setOnClickListener(new ViewClickListener(this));
        }
    }

    /**
     * Maps a tab view id to its pager index and shows that page. A non-positive id falls back to
     * the first tab, and so does an id that matches no tab. Example: R.id.tab2 gives index 1,
     * disables tab2 and enables tab1.
     */
    final void selectTab(int tabId) {
        if (tabId <= 0) {
            tabId = tabIds[0];
        }
        selectedTabId = tabId;
        int selectedIndex = -1;
        for (int i = 0; i < tabIds.length; i++) {
            int id = tabIds[i];
            // Looked up through the activity, so the tab ids must resolve in the activity's view
            // tree.
            View childView = getActivity().findViewById(id);
            if (id == tabId) {
                // A disabled view gets no clicks, so the shown tab cannot be picked again.
                childView.setEnabled(false);
                selectedIndex = i;
            } else {
                childView.setEnabled(true);
            }
        }

        if (selectedIndex < 0) {
            View childView = getActivity().findViewById(tabIds[0]);
            childView.setEnabled(false);
            selectedIndex = 0;
        }

        viewPager.setCurrentItem(selectedIndex);
    }

    private void setupPager() {
        fragments = new ArrayList<Fragment>();
        // Pager index 0 loads with LoadType 0 and index 1 with LoadType 2, in the same order as
        // tabIds.
        fragments.add(createFragment(0));
        fragments.add(createFragment(2));

        // The child fragment manager ties the pages to this fragment's lifecycle.
        pagerAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        selectTab(selectedTabId);
    }

    /**
     * Returns 0 when selectedTabId matches no tab, the same fallback selectTab uses.
     */
    private int getSelectedTabIndex() {
        int selectedTabIndex = 0;
        int size = tabIds.length;
        for (int i=0; i<size; i++) {
            if (selectedTabId == tabIds[i]) {
                selectedTabIndex = i;
                break;
            }
        }
        return selectedTabIndex;

    }
    /* catch sub fragment activity result */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is set only in setupPager, so this relies on onActivityCreated having run.
        fragments.get(getSelectedTabIndex()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResume() {
        // Passes on only when the list exists and holds the selected index; each page must be a
        // BaseFragment for the cast.
        if(fragments!=null && fragments.size()>getSelectedTabIndex() && fragments.get(getSelectedTabIndex())!=null)
            ((BaseFragment) fragments.get(getSelectedTabIndex())).onFragmentResume();
    }
}
