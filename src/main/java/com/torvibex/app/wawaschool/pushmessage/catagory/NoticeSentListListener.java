/*
 * Handles the response for a page of sent notices in NoticeSentListFragment. After the base
 * listener parses the JSON, a successful result for the page being fetched either becomes the
 * adapter data or is appended to it.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.pojo.NoticeSentListResult;

import java.util.List;

class NoticeSentListListener extends
        BaseFragment.DefaultListener<NoticeSentListResult> {
    final NoticeSentListFragment fragment;

    NoticeSentListListener(final NoticeSentListFragment fragment, BaseFragment baseFragment, Class<NoticeSentListResult> clazz) {
        super(baseFragment, clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);

        NoticeSentListResult result = getResult();
        // A response whose pager does not match the page being fetched is ignored, so a late
        // answer to an older request changes nothing.
        if (result != null && result.isSuccess() && fragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<Notice> list = result.getModel().getSendList();
            if (list != null && list.size() > 0) {
                // The current page index advances only when the page brought rows.
                fragment.getPageHelper().setCurrPageIndex(fragment.getPageHelper().getFetchingPageIndex());
            }
            if (fragment.getCurrAdapterViewHelper().hasData()) {
                int position = fragment.getCurrAdapterViewHelper().getData().size();
                if (position > 0) {
                    // Selecting the last previously loaded row keeps the view near where the user
                    // was: with 20 rows shown, position 19 is selected after the append.
                    position--;
                }

                if (list != null) {
                    fragment.getCurrAdapterViewHelper().getData().addAll(list);
                }
                fragment.getCurrAdapterView().setSelection(position);
            } else {
                fragment.getCurrAdapterViewHelper().setData(list);
            }
        }
    }
}
