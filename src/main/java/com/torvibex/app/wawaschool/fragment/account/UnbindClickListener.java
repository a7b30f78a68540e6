/*
 * Sends action code 3 to the fragment's checkBindState for the row whose position was captured
 * when the adapter bound it. The clicked view's tag is not read.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    UnbindClickListener(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.checkBindState(position, 3);
    }
}
