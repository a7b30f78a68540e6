/*
 * Receives the Boolean outcome of an action on one notice. On success the fragment marks that
 * notice as read; otherwise a long toast reports the failure.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.galtalin.apps.weike.wawaweike.R;

class NoticeActionCallback implements ResultCallback {
    final NoticeListFragment fragment;
    private final Notice notice;

    NoticeActionCallback(NoticeListFragment fragment, Notice notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onResult(Object object) {
        // Nothing at all is done when the fragment has no activity, since the toast needs one as
        // its context.
        if (fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
            // The result must be a non-null Boolean, because unboxing null here throws a
            // NullPointerException.
            boolean isSuccess = (Boolean) object;
            if (isSuccess) {
                fragment.markAsRead(notice);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.load_failed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
