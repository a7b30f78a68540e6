package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;

public class ContactsNewFriendsFragment extends ContactsListFragment
        implements View.OnClickListener{

    public static final String TAG = ContactsNewFriendsFragment.class.getSimpleName();

    PersonalContactsNewFirend request;
    boolean agree;

    /**
     * Keeps the request and choice on the fragment while the reply is pending, so a second call
     * before the first reply arrives overwrites them.
     */
    void agreeRequest(PersonalContactsNewFirend request, boolean agree) {
        this.request = request;
        this.agree = agree;
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 206;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;

        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", request.getId());
        // Sends 1 when the request is accepted and 2 otherwise.
        param.mExtraParam.put("CheckState", agree ? 1:2);

        param.mListener = new ContactsNewFriendAgreeCallback(this);
        ContactsNetApi.request(param);
    }

    void deleteRequest(PersonalContactsNewFirend request) {
        // Keeps the target on the fragment; a later call replaces it.
        this.request = request;
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 207;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mNeedShowWaitDialog = true;

        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", request.getId());
        param.mListener = new ContactsNewFriendDeleteCallback(this);
        ContactsNetApi.request(param);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_new_friends, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    void initViews() {
        View parentView = getView();
        if (parentView != null) {
            ImageView leftBtn = (ImageView)parentView.findViewById(R.id.contacts_header_left_btn);
            if (leftBtn != null) {
                leftBtn.setOnClickListener(this);
            }
            TextView titleView = (TextView)parentView.findViewById(R.id.contacts_header_title);
            if (titleView != null) {
                titleView.setText(R.string.new_friends);
            }

            PullToRefreshView refreshView = (PullToRefreshView) parentView.findViewById(R.id.contacts_pull_to_refresh);
            // Passed on even when the lookup finds nothing; only the header views and list view
            // are null-checked.
            setPullToRefreshView(refreshView);

            SlideListView mListView = (SlideListView)parentView.findViewById(R.id.contacts_list_view);
            if (mListView != null) {
                setCurrAdapterViewHelper(mListView,
                        new ContactsNewFriendsListHelper(this, getActivity(), mListView, R.layout.contacts_request_item, 0,
                                R.layout.contacts_slide_list_item_delete));
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen.
        super.onResume();
        loadViews();
    }

    /**
     * Fetches from the network only while the list is empty; once data is held, returning to the
     * screen just redraws what is already loaded.
     */
    void loadViews(){
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadMessages();
        }
    }

    void loadMessages() {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = 202;
        param.mActivity = getActivity();
        param.mFragment = this;
        // The reply to this request comes back through onSuccess below.
        param.mListener = this;
        param.mNeedShowWaitDialog = true;
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        // Expects the fetched result to be a List and replaces the list contents with it.
        getCurrAdapterViewHelper().setData((List) result);
    }

}
