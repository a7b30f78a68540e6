/*
 * School member list built on the group contacts list: after the base setup it points the QR-code
 * view at SchoolContactsQrClickListener, and it supplies SchoolContactsAdapterHelper as its list
 * helper so that list loads call back into this fragment's loadContacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.widget.AdapterView;

import com.galtalin.apps.weike.wawaweike.R;

/** The members of a school. */
public class SchoolContactsDetailsFragment extends GroupContactsListFragment {
    public static final String TAG = SchoolContactsDetailsFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.friend_details_qrcode).setOnClickListener(new SchoolContactsQrClickListener(this));
    }

    @Override
    ContactsMemberListHelper createListHelper(AdapterView listView) {
        // Passed twice on purpose: once as the target of loadData and once as the group fragment
        // the base helper works with.
        return new SchoolContactsAdapterHelper(this, this, getActivity(), listView,
                R.layout.contacts_list_item_with_indicator);
    }
}
