/*
 * Handles a tap on the long-homework header thumbnail. It takes the first attachment from the
 * helper's current detail and passes its CUrl, false, the row's progress view and position 0 to
 * helper.loadFile.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.DocContentClass;

class LongHomeWorkThumbClickListener implements View.OnClickListener {

    final LongHomeWorkHeaderAdapter adapter;
    private final View progressView;

    LongHomeWorkThumbClickListener(LongHomeWorkHeaderAdapter adapter, View progressView) {
        this.adapter = adapter;
        this.progressView = progressView;

    }

    @Override
    public void onClick(View view) {
        // helper.detail is read when the tap happens, not when the row is bound, so a refreshed
        // detail is used.
        DocContentClass dcc = adapter.helper.detail.DocContentList.get(0);
        adapter.helper.loadFile(dcc.CUrl, false, progressView, 0);
    }
}
