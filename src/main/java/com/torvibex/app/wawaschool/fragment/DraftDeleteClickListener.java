package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the delete button's click event in draft fragment.
 */
class DraftDeleteClickListener implements View.OnClickListener {

    /**
     * Position captured when the row was bound; it is only as current as the last bind of that
     * row.
     */
    private final int position;

    final DraftListAdapter adapter;

    DraftDeleteClickListener(DraftListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Deletion goes by position, so the list must not have shifted since the row was bound.
        adapter.fragment.deleteDraftByPosition(position);
    }
}
