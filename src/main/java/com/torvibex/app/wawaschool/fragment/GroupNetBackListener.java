/*
 * Receives the network result for the school group list. A non-empty list is passed to
 * updateViews; a null or empty one clears the list and shows a "no result" toast. An error shows
 * its message and hides the refresh indicator, and onFinish also hides it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.SchoolContacts;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class GroupNetBackListener implements NetBackListener {
    final GroupExpandListFragment fragment;

    GroupNetBackListener(GroupExpandListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param object the response object
     */
    @Override
    public void onSuccess(Object object) {
        // A fragment that is no longer attached has no activity for Toast or getString, so the
        // result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }

        List<SchoolContacts> schoolList = (List<SchoolContacts>)object;
        if (null != schoolList && schoolList.size() > 0) {
            fragment.updateViews(schoolList);
        } else {
            // Clearing the data keeps groups from an earlier load from staying on screen after an
            // empty result.
            fragment.getCurrListViewHelper().setData(null);
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param msg the error message
     */
    @Override
    public void onError(String msg) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
        }
        // The refresh indicator is hidden on the error path as well, so it does not keep spinning
        // after a failure.
        if (fragment.pullToRefreshView != null) {
            fragment.pullToRefreshView.hideRefresh();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.pullToRefreshView != null) {
            fragment.pullToRefreshView.hideRefresh();
        }
    }
}
