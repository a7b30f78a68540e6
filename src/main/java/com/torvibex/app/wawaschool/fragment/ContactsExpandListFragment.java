/*
 * Base for contacts screens built on an expandable list. A subclass registers its list and helper
 * together through setCurrListViewHelper and may hand over a pull-to-refresh view, whose header
 * and footer listeners are bound to this fragment. As a NetBackListener it only logs success,
 * shows errors as a long toast while attached, and ignores finish; subclasses can override these.
 * DefaultPullToRefreshListener ties the refresh indicator to the life of a request.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

/**
 * The expandable-list counterpart of ContactsListFragment: holds the current list and its helper,
 * the page helper and the pull-to-refresh view, and answers the header's back button.
 */
public class ContactsExpandListFragment extends BaseFragment implements
        View.OnClickListener, NetBackListener {
    static final String TAG = ContactsExpandListFragment.class.getSimpleName();

    MyPageHelper pageHelper = new MyPageHelper();
    PullToRefreshView pullToRefreshView;
    private ExpandableListView currListView;
    private ExpandListViewHelper currListViewHelper;

    public MyPageHelper getPageHelper() {
        return pageHelper;
    }

    public ExpandableListView getCurrListView() {
        return currListView;
    }

    public ExpandListViewHelper getCurrListViewHelper() {
        return currListViewHelper;
    }

    /**
     * The list and its helper are only ever set together here, so the two getters refer to the
     * same list; both stay null until this is called.
     */
    public void setCurrListViewHelper(ExpandableListView listView, ExpandListViewHelper helper) {
        currListView = listView;
        currListViewHelper = helper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back button is optional in layouts; when it exists, its clicks come to onClick.
        View view = getView().findViewById(R.id.contacts_header_left_btn);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onSuccess(Object result) {
        LogUtils.log(TAG, "onSuccess");
    }

    @Override
    public void onError(String desc) {
        // Errors that arrive after the fragment has left its activity are dropped instead of
        // toasted.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), desc, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_left_btn) {
            // Back uses the activity's back handling, so a fragment back stack is popped before
            // the activity closes.
            getActivity().onBackPressed();
        }
    }

    public void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
        // A null view is stored as null and gets no listeners.
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnHeaderRefreshListener(new ContactsExpandListHeaderRefreshListener(this));
            pullToRefreshView.setOnFooterRefreshListener(new ContactsExpandListFooterRefreshListener(this));
            // The last-updated label is set to the time the view is attached, in the device's
            // locale format.
            pullToRefreshView.setLastUpdated(new Date().toLocaleString());
        }
    }

    /** Shows the pull-to-refresh indicator while a request runs, when asked to. */
    public class DefaultPullToRefreshListener<T extends ModelResult> extends
            BaseFragment.DefaultListener<T> {
        /**
         * False by default, so no indicator is shown unless setShowPullToRefresh(true) is called
         * before the request starts.
         */
        private boolean showPullToRefresh;

        public DefaultPullToRefreshListener(Class<T> modelResultClazz) {
            super(ContactsExpandListFragment.this, modelResultClazz);
        }

        public void setShowPullToRefresh(boolean showPullToRefresh) {
            this.showPullToRefresh = showPullToRefresh;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The indicator is shown only when it was asked for and a view exists; onFinish hides
            // it under the same test.
            if (showPullToRefresh && pullToRefreshView != null) {
                pullToRefreshView.showRefresh();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (showPullToRefresh && pullToRefreshView != null) {
                pullToRefreshView.hideRefresh();
            }
        }
    }
}
