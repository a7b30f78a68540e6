package com.torvibex.app.wawaschool.draft;

import android.view.View;

/**
 * Delete button behind a draft row: closes the opened row, then deletes the draft at the
 * position of the last bind once the click has been handled.
 */
class DeleteClickListener implements View.OnClickListener {
    final DraftListAdapter adapter;
    private final int position;

    DeleteClickListener(DraftListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.listView.closeSlideItem();
        v.post(new DeleteRunnable(this, position));
    }
}
