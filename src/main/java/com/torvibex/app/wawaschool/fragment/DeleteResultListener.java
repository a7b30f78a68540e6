/*
 * Handles the server reply to a media delete request. Once the parsed DataModelResult reports
 * success, it shows a success toast, drops the deleted MediaInfo entries from the list
 * MediaListFragment shows, and refreshes that list. A missing or failed result gets no extra
 * handling here.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.Iterator;
import java.util.List;

class DeleteResultListener extends BaseFragment.DefaultDataListener<DataModelResult> {
    final MediaListFragment fragment;

    /**
     * Items sent for deletion, as a raw list whose elements are cast to MediaInfo; null entries
     * are skipped.
     */
    private final List deletedItems;

    DeleteResultListener(MediaListFragment fragment, BaseFragment baseFragment,
                         Class<DataModelResult> kclass, List deletedItems) {
        super(baseFragment, kclass);
        this.fragment = fragment;
        this.deletedItems = deletedItems;
    }

    @Override
    public void onSuccess(String json) {
        // The base handling runs first, and getResult is read only after it.
        super.onSuccess(json);
        DataModelResult dataModelResult = getResult();
        if (dataModelResult != null) {
            if (dataModelResult.isSuccess()) {
                ToastUtils.showShortToastRes(fragment.getActivity(),
                        R.string.cs_delete_success);
                if (deletedItems != null && deletedItems.size() > 0) {
                    Iterator iterator = deletedItems.iterator();
                    while (iterator.hasNext()) {
                        MediaInfo mediaInfo = (MediaInfo) iterator.next();
                        if (mediaInfo != null) {
                            // Removal matches by MediaInfo equality on the adapter's backing list,
                            // so an item not found there is skipped without error.
                            fragment.getCurrAdapterViewHelper().getData().remove(mediaInfo);
                        }
                    }
                    // A single update after the loop redraws the list once rather than once per
                    // removed item.
                    fragment.getCurrAdapterViewHelper().update();
                }
            }
        }
    }
}
