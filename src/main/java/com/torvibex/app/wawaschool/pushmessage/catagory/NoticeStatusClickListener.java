/*
 * Opens the receiver list for the Notice stored as the clicked view's tag, through the fragment
 * held by the owning NoticeSentAdapterHelper, so the view must carry that Notice as its tag.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.Notice;

class NoticeStatusClickListener implements View.OnClickListener {

    final NoticeSentAdapterHelper adapter;

    NoticeStatusClickListener(NoticeSentAdapterHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Notice notice = (Notice) v.getTag();
        adapter.fragment.openReceiverList(notice);
    }
}
