/*
 * Runnable that removes one item from WawaTongFragment's adapter list and refreshes the list view.
 * Nothing happens if the adapter or its item list is null. An item that is not in the list leaves
 * the list unchanged, but still triggers a refresh.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.LogUtils;

class MessageRemoveTask implements Runnable {
    final WawaTongFragment outerFragment;
    private final Object item;

    MessageRemoveTask(WawaTongFragment outerFragment, Object item) {
        this.outerFragment = outerFragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (outerFragment.mAdapter != null && outerFragment.mAdapter.getItems() != null) {
            outerFragment.mAdapter.getItems().remove(item);
            outerFragment.mAdapter.notifyDataSetChanged();
            LogUtils.d("", "delete notifyDataSetChanged___________________");
        }
    }
}
