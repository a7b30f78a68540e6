/*
 * On a successful receiver-list reply, writes the read and unread totals into the fragment's
 * description text and replaces the list data with the receivers as ordered by the fragment's
 * sortUnreadFirst.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.Html;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.torvibex.app.wawaschool.pojo.NoticeReceiverListResult;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class NoticeReceiverListListener extends BaseFragment.DefaultListener<NoticeReceiverListResult> {

    final NoticeReceiverListFragment fragment;

    NoticeReceiverListListener(NoticeReceiverListFragment fragment, BaseFragment target, Class targetClass) {
        super(target, targetClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NoticeReceiverListResult result = getResult();
        if (result != null && result.isSuccess()) {
            // The description view is looked up again on each reply and is optional; if it is
            // absent, only the summary is skipped.
            TextView noticeReceiverDesc = (TextView) fragment.findViewById(
                    R.id.notice_receiver_desc);
            if (noticeReceiverDesc != null) {
                // The formatted statistics string goes through Html.fromHtml, so any markup it
                // carries is rendered, not shown as text.
                noticeReceiverDesc.setText(Html.fromHtml(fragment.getString(
                        R.string.read_and_unread_statistics,
                        result.getModel().getReadNum(),
                        result.getModel().getFalseNum())));
            }

            List<NoticeReceiver> data = fragment.sortUnreadFirst(
                    result.getModel().getPersonalList());
            // The whole list is replaced on each reply; no pager is checked here, unlike the
            // received-notice listener.
            fragment.getCurrAdapterViewHelper().setData(data);
        }
    }
}
