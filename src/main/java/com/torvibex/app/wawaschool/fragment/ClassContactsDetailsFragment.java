package com.torvibex.app.wawaschool.fragment;

import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;

/** The members of a class. */
public class ClassContactsDetailsFragment extends GroupContactsListFragment {
    public static final String TAG = ClassContactsDetailsFragment.class.getSimpleName();

    @Override
    ContactsMemberListHelper createListHelper(AdapterView listView) {
        return new ClassContactsListHelper(this, this, getActivity(), listView,
                R.layout.contacts_list_item_with_indicator);
    }
}
