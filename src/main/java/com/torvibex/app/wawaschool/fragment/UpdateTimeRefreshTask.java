/*
 * Completes the pull-to-refresh header with the update-time label followed by the current time in
 * the default locale. It is skipped when the owning fragment has no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class UpdateTimeRefreshTask implements Runnable {

    final BaseCommonListHeaderRefreshListener fragment;

    UpdateTimeRefreshTask(BaseCommonListHeaderRefreshListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment is reached through the refresh listener's own fragment field.
        if (fragment.fragment.getActivity() != null) {
            String updateLabel = fragment.fragment.getActivity().getString(R.string.cs_update_time);
            updateLabel += new Date().toLocaleString();
            fragment.fragment.mPullToRefreshView.onHeaderRefreshComplete(updateLabel);
        }
    }
}
