/*
 * Click listener that makes the advisory fragment open its full message list through
 * enterAllMessages, whatever view was clicked.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisoryAllMessagesClickListener implements View.OnClickListener {

    final SchoolAdvisoryFragment fragment;

    SchoolAdvisoryAllMessagesClickListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterAllMessages();
    }
}
