/*
 * Merges one page of received notices from the server into the fragment's current list. A reply
 * whose pager is not the page being fetched is dropped. A non-empty page advances the page
 * helper's current index. The notices are then appended to the existing data, or become the data
 * when there is none.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.pojo.NoticeReceivedListResult;

import java.util.List;

class NoticeReceivedListListener extends BaseFragment.DefaultListener<NoticeReceivedListResult> {

    final NoticeReceivedListFragment fragment;

    NoticeReceivedListListener(NoticeReceivedListFragment fragment, BaseFragment target, Class targetClass) {
        super(target, targetClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NoticeReceivedListResult result = getResult();
        if (result != null && result.isSuccess()) {
            // Guards against out-of-order replies, so a reply for a page other than the one being
            // fetched changes nothing.
            if (!fragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
                return;
            }

            List<Notice> notices = result.getModel().getReceiveList();
            // An empty or null page leaves the current page index unchanged.
            if (notices != null && notices.size() > 0) {
                fragment.getPageHelper().setCurrPageIndex(fragment.getPageHelper().getFetchingPageIndex());
            }

            if (fragment.getCurrAdapterViewHelper().hasData()) {
                // The scroll target is the last existing row: with 10 rows it is position 9, so
                // the view stays at the old end while the new rows go below it.
                int lastPosition = fragment.getCurrAdapterViewHelper().getData().size();
                if (lastPosition > 0) {
                    lastPosition = lastPosition - 1;
                }
                // A null page appends nothing, but the selection is still set.
                if (notices != null) {
                    fragment.getCurrAdapterViewHelper().getData().addAll(notices);
                }
                fragment.getCurrAdapterView().setSelection(lastPosition);
            } else {
                // With no data yet, the data is replaced outright, by null as well if the page had
                // none.
                fragment.getCurrAdapterViewHelper().setData(notices);
            }
        }
    }
}
