/*
 * Handles the server reply to reporting a notice as read. On a successful result it flags the
 * target Notice as read, raises its read count by one and redraws the current list.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.Notice;

class NoticeReadListener extends BaseFragment.DefaultListener<ModelResult> {

    final NoticeListFragment fragment;

    NoticeReadListener(NoticeListFragment fragment, BaseFragment target, Class targetClass) {
        super(target, targetClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        ModelResult result = getResult();
        if (result != null && result.isSuccess()) {
            // The target given to the constructor must be the reported Notice, or this cast fails.
            Notice notice = (Notice) getTarget();
            notice.setHasRead(1);

            // The count is capped at ReadCount: with 5 of 5 already read, 6 is clamped back to 5.
            int readedNum = notice.getReadedNum() + 1;
            notice.setReadedNum(readedNum > notice.getReadCount() ? notice.getReadCount() : readedNum);
            fragment.getCurrAdapterViewHelper().update();
        }
    }
}
