/*
 * Shows a member of a class or school together with the people related to them. loadDetails sends
 * request 102 with "memberId" and "classId". onSuccess takes the first returned entry as the
 * member itself and shows every entry as a row. The QR code button opens the QR screen for that
 * first entry once it has loaded. The header back button finishes the whole activity.
 * PersonListHelper draws the rows and reloads through the fragment's loadDetails.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.ClassContactsMemeberDetail;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Details of a member of a class or school (arguments "memberId", "name", "classId"), loaded with
 * LoadPersonalDetails (102): the member and the people related to them, and the member's QR code.
 */
public class GroupMemberDetailsFragment extends ContactsListFragment {
    public static final String TAG = GroupMemberDetailsFragment.class.getSimpleName();

    /**
     * The first entry of the last non-empty result. It stays null until then, and QR taps are
     * ignored while it is null.
     */
    ClassContactsMemeberDetail member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_member_details, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(getArguments().getString("name"));
        findViewById(R.id.friend_details_qrcode).setOnClickListener(this);
        AdapterView listView = (AdapterView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, new PersonListHelper(this, getActivity(), listView));
        loadDetails();
    }

    void loadDetails() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 102;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = this;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("MemberId", getArguments().getString("memberId"));
        param.mExtraParam.put("ClassId", getArguments().getString("classId"));
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // An unchecked cast. A null result passes through and is caught by the test below.
        List<ClassContactsMemeberDetail> persons = (List<ClassContactsMemeberDetail>) result;
        // A null or empty result leaves the earlier member and rows unchanged.
        if (getActivity() != null && persons != null && !persons.isEmpty()) {
            member = persons.get(0);
            getCurrAdapterViewHelper().setData(persons);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Finishes the activity rather than popping the back stack.
            getActivity().finish();
        } else if (v.getId() == R.id.friend_details_qrcode && member != null) {
            Intent intent = new Intent(getActivity(), ContactsQrCodeDetailsActivity.class);
            intent.putExtra("id", member.getMemberId());
            intent.putExtra("name", member.getRealName());
            intent.putExtra("qrcode", member.getQRCode());
            startActivity(intent);
        }
    }

    /** A row a person: picture, name, and telephone and e-mail. */
    static class PersonListHelper extends AdapterViewHelper {
        /**
         * The helper reaches the fragment through this field for the thumbnail manager and for
         * reloading.
         */
        final GroupMemberDetailsFragment fragment;

        PersonListHelper(GroupMemberDetailsFragment fragment, Context context, AdapterView adapterView) {
            super(context, adapterView, R.layout.contacts_search_list_item);
            this.fragment = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The parent helper inflates or reuses the row layout given in the constructor.
            View view = super.getView(position, convertView, parent);
            ClassContactsMemeberDetail person = (ClassContactsMemeberDetail) getDataAdapter().getItem(position);
            // The stored head picture path is turned into a file URL before the thumbnail is
            // shown.
            fragment.getThumbnailManager().displayThumbnail(FileUrlUtils.toFileUrl(person.getHeadPicUrl()),
                    (android.widget.ImageView) view.findViewById(R.id.contacts_search_item_icon));
            ((TextView) view.findViewById(R.id.contacts_search_item_title)).setText(person.getRealName());
            ((TextView) view.findViewById(R.id.contacts_search_item_subtitle)).setText(
                    person.getTelephone() + " " + person.getEmail());
            return view;
        }

        @Override
        public void loadData() {
            // A reload sends request 102 again, with the same arguments.
            fragment.loadDetails();
        }
    }
}
