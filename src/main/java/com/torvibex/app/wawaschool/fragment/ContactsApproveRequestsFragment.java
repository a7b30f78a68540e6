/*
 * Fills the list from the server the first time the screen shows, then only redraws the rows
 * already loaded on later resumes. Pass, refuse and delete each build one request with newParam
 * and give its listener this fragment. Before sending, they record the row being acted on in
 * request and, for pass or refuse, the choice in agree. Only one pending action is remembered, so
 * a second action made before the first reply overwrites both fields.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.pojo.Candidate;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;

/**
 * Requests to join the teacher's classes (104): each is passed or refused (105) or deleted (106).
 */
public class ContactsApproveRequestsFragment extends ContactsListFragment {
    public static final String TAG = ContactsApproveRequestsFragment.class.getSimpleName();

    /**
     * The request most recently passed, refused or deleted; it is overwritten on each action.
     */
    Candidate request;
    /**
     * True after a pass and false after a refuse; deleteRequest leaves it unchanged.
     */
    boolean agree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_new_friends, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.apply);
        setPullToRefreshView((com.torvibex.app.wawaschool.views.PullToRefreshView)
                findViewById(R.id.contacts_pull_to_refresh));
        SlideListView listView = (SlideListView) findViewById(R.id.contacts_list_view);
        setCurrAdapterViewHelper(listView, new ContactsApproveHelper(this, getActivity(), listView,
                R.layout.contacts_request_item, 0, R.layout.contacts_slide_list_item_delete));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Back finishes the whole hosting activity instead of popping a fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made elsewhere are picked up.
        loadViews();
    }

    void loadViews() {
        // A fetch happens only while the helper has no data, so a list that came back empty is
        // fetched again on every resume.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().update();
        } else {
            loadMessages();
        }
    }

    void loadMessages() {
        NetApiParam param = newParam(104);
        param.mListener = this;
        ContactsNetApi.request(param);
    }

    @Override
    public void onSuccess(Object result) {
        if (getActivity() != null) {
            // Replies that arrive after the fragment has left its activity are dropped.
            getCurrAdapterViewHelper().setData((List) result);
        }
    }

    void agreeRequest(Candidate request, boolean agree) {
        this.request = request;
        this.agree = agree;
        // The same request id serves both outcomes; CheckState tells them apart, with 1 for pass
        // and 2 for refuse.
        NetApiParam param = newParam(105);
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", request.getId());
        param.mExtraParam.put("CheckState", agree ? 1 : 2);
        param.mListener = new ApproveRequestListener(this);
        ContactsNetApi.request(param);
    }

    void deleteRequest(Candidate request) {
        this.request = request;
        NetApiParam param = newParam(106);
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Id", request.getId());
        param.mListener = new DeleteRequestListener(this);
        ContactsNetApi.request(param);
    }

    private NetApiParam newParam(int id) {
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = id;
        param.mActivity = getActivity();
        param.mFragment = this;
        // Every request built here shows a wait dialog while it runs.
        param.mNeedShowWaitDialog = true;
        return param;
    }
}
