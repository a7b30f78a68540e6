/*
 * Hosts a three-page pager of import sources: local files, the user's own cloud and the platform
 * cloud, each chosen by a tab button. onActivityCreated restores the selected tab from saved state
 * and reads ImportResourceParams from the arguments. It then calls initViews, which wires the
 * buttons and calls initFragments to build the pages. The selected tab is marked only by its
 * button being disabled, and onClick and onResume keep the pager page in step with that state. All
 * three pages are given the same import-finish listener, and the two cloud pages receive a copy of
 * params in their own argument bundles.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.MediaTypeListFragment;
import com.torvibex.app.wawaschool.fragment.SyllabusListFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceImportFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ResourceImportFragment.class.getSimpleName();

    /**
     * Bundle key under which the selected tab index is saved and restored.
     */
    static final String EXTRA_RESOURCE_TYPE = "resourceType";
    /**
     * These three values double as pager page indexes, because initFragments adds the pages in
     * exactly this order.
     */
    static final int RESOURCE_TYPE_LOCAL = 0;
    static final int RESOURCE_TYPE_CLOUD = 1;
    static final int RESOURCE_TYPE_PLATFORM = 2;

    MyViewPager viewPager;
    /**
     * For each of the three tab buttons, enabled false means that tab is currently selected.
     */
    TextView localResourceBtn;
    TextView myCloudResourceBtn;
    TextView platformCloudResourceBtn;

    /**
     * Page list in pager order: local, own cloud, platform cloud.
     */
    List<Fragment> fragments;
    FragmentPagerAdapter fragmentAdapter;
    BaseFragment localResourceFragment;
    BaseFragment myCloudResourceFragment;
    BaseFragment platformCloudResourceFragment;

    /**
     * Index of the selected tab; a fresh fragment keeps the int default 0, so the local tab starts
     * selected.
     */
    int resourceType;
    /**
     * Stays null when there are no arguments or they hold no entry under the class's simple name.
     */
    ImportResourceParams params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_import, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the tab type written in onSaveInstanceState; initViews selects the matching
        // button.
        if (savedInstanceState != null) {
            resourceType = savedInstanceState.getInt(EXTRA_RESOURCE_TYPE);
        }

        // Read before initViews, because the cloud page builders copy params into their bundles
        // when initFragments runs.
        if (getArguments() != null) {
            params = (ImportResourceParams)getArguments()
                    .getSerializable(ImportResourceParams.class.getSimpleName());
        }

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves the pager to the page of the disabled button. For example, after a restore with
        // resourceType 2, only the platform button is disabled, so page 2 is shown. If every
        // button is enabled, the page is left unchanged.
        if (!localResourceBtn.isEnabled()) {
            viewPager.setCurrentItem(RESOURCE_TYPE_LOCAL);
        } else if (!myCloudResourceBtn.isEnabled()) {
            viewPager.setCurrentItem(RESOURCE_TYPE_CLOUD);
        } else if (!platformCloudResourceBtn.isEnabled()) {
            viewPager.setCurrentItem(RESOURCE_TYPE_PLATFORM);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_RESOURCE_TYPE, resourceType);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch records the type, disables only the tapped button, re-enables the other
        // two and moves the pager to the matching index; the back button pops this fragment
        // instead.
        if (v.getId() == R.id.local_resource_btn) {
            resourceType = RESOURCE_TYPE_LOCAL;
            localResourceBtn.setEnabled(false);
            myCloudResourceBtn.setEnabled(true);
            platformCloudResourceBtn.setEnabled(true);
            viewPager.setCurrentItem(RESOURCE_TYPE_LOCAL);
        } else if (v.getId() == R.id.my_cloud_resource_btn) {
            resourceType = RESOURCE_TYPE_CLOUD;
            localResourceBtn.setEnabled(true);
            myCloudResourceBtn.setEnabled(false);
            platformCloudResourceBtn.setEnabled(true);
            viewPager.setCurrentItem(RESOURCE_TYPE_CLOUD);
        } else if (v.getId() == R.id.platform_cloud_resource_btn) {
            resourceType = RESOURCE_TYPE_PLATFORM;
            localResourceBtn.setEnabled(true);
            myCloudResourceBtn.setEnabled(true);
            platformCloudResourceBtn.setEnabled(false);
            viewPager.setCurrentItem(RESOURCE_TYPE_PLATFORM);
        } else if (v.getId() == R.id.resource_back_btn) {
            popStack();
        }
    }

    void initViews() {
        View view = getView();
        if (view != null) {
            localResourceBtn = (TextView)view.findViewById(R.id.local_resource_btn);
            if (localResourceBtn != null) {
                localResourceBtn.setOnClickListener(this);
            }

            myCloudResourceBtn = (TextView)view.findViewById(R.id.my_cloud_resource_btn);
            if (myCloudResourceBtn != null) {
                myCloudResourceBtn.setOnClickListener(this);
            }

            platformCloudResourceBtn = (TextView)view.findViewById(R.id.platform_cloud_resource_btn);
            if (platformCloudResourceBtn != null) {
                platformCloudResourceBtn.setOnClickListener(this);
            }

            ImageView backBtn = (ImageView)findViewById(R.id.resource_back_btn);
            if (backBtn != null) {
                backBtn.setOnClickListener(this);
            }

            // The tab for resourceType starts selected, local by default. These three buttons are
            // dereferenced without the null checks used above.
            localResourceBtn.setEnabled(resourceType != RESOURCE_TYPE_LOCAL);
            myCloudResourceBtn.setEnabled(resourceType != RESOURCE_TYPE_CLOUD);
            platformCloudResourceBtn.setEnabled(resourceType != RESOURCE_TYPE_PLATFORM);

            // Runs last, after the buttons exist; it uses getView() again, which is non-null
            // inside this branch.
            initFragments();
        }
    }

    private void initFragments() {
        // viewPager is assigned only here, so onResume and onClick depend on initFragments having
        // run.
        viewPager = (MyViewPager) getView().findViewById(R.id.resource_viewpager);
        fragments = new ArrayList<Fragment>();

        localResourceFragment = new ResourceTypeListFragment();
        // The local page reuses this fragment's own arguments unchanged, while the two cloud pages
        // get fresh bundles built below.
        localResourceFragment.setArguments(getArguments());
        // All three pages share the same mListener.
        localResourceFragment.setOnImportFinishListener(mListener);
        fragments.add(localResourceFragment);

        myCloudResourceFragment = getMyCloudResourceFragment();
        myCloudResourceFragment.setOnImportFinishListener(mListener);
        fragments.add(myCloudResourceFragment);

        platformCloudResourceFragment = getPlatformCloudResourceFragment();
        platformCloudResourceFragment.setOnImportFinishListener(mListener);
        fragments.add(platformCloudResourceFragment);

        // The adapter is created after the list holds all three pages and is given this fragment
        // together with the child fragment manager.
        fragmentAdapter = new ResourceImportPagerAdapter(this,
                getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
    }

    /**
     * Builds a MediaTypeListFragment whose arguments set is_pick and is_import to true, limit
     * show_media_types to 2, 7 and 8, and carry params when it is present.
     */
    private BaseFragment getMyCloudResourceFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pick", true);
        bundle.putBoolean("is_import", true);

        ArrayList<Integer> mediaTypes = new ArrayList<Integer>();
        mediaTypes.add(2);
        mediaTypes.add(7);
        mediaTypes.add(8);
        bundle.putIntegerArrayList("show_media_types", mediaTypes);
        if (params != null) {
            bundle.putSerializable(ImportResourceParams.class.getSimpleName(),
                    params);
        }

        BaseFragment f = new MediaTypeListFragment();
        f.setArguments(bundle);
        return f;
    }

    private BaseFragment getPlatformCloudResourceFragment() {
        // String concatenation gives "5,4,3", because the trailing int 3 is appended as text.
        String typeCode = "5," + "4," + 3;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pick", true);
        // The list order here is 5, 3, 4, which differs from the order in typeCode.
        ArrayList<Integer> mediaTypes = new ArrayList<Integer>();
        mediaTypes.add(5);
        mediaTypes.add(3);
        mediaTypes.add(4);
        bundle.putIntegerArrayList("show_media_types", mediaTypes);
        // mode 2 and scope 1 are passed through unchanged to SyllabusListFragment together with
        // typeCode.
        bundle.putInt("mode", 2);
        bundle.putInt("scope", 1);
        bundle.putString("typeCode", typeCode);
        bundle.putBoolean("is_import", true);
        if (params != null) {
            bundle.putSerializable(ImportResourceParams.class.getSimpleName(), params);
        }
        BaseFragment f = new SyllabusListFragment();
        f.setArguments(bundle);

        return f;
    }

}
