package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab of the main screen (menu 1): personal contacts and the class contacts, one page
 * each.
 */
public class ContactsMainFragment extends BaseFragment {
    public static final String TAG = ContactsMainFragment.class.getSimpleName();

    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        pager.setId(com.galtalin.apps.weike.wawaweike.R.id.contacts_pager);
        return pager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragments.clear();
        fragments.add(new PersonalContactsListFragment());
        fragments.add(new ContactsExpandListFragment());
        ((ViewPager) getView()).setAdapter(new ContactsMainPagerAdapter(this, getChildFragmentManager()));
    }
}
