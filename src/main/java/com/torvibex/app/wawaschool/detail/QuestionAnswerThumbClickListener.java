/*
 * Handles a tap on a question-and-answer row's thumbnail. It takes the first attachment of the
 * item bound to that row and passes its CUrl, false, the row's progress view and the row position
 * to the helper's loadFile, which it reaches through the adapter.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.ItemClass;

class QuestionAnswerThumbClickListener implements View.OnClickListener {

    final QuestionAnswerItemAdapter adapter;
    private final ItemClass itemClass;
    private final View progressView;
    private final int position;

    QuestionAnswerThumbClickListener(QuestionAnswerItemAdapter adapter, ItemClass ic, View progressView,
                                    int position) {
        this.adapter = adapter;
        this.itemClass = ic;
        this.progressView = progressView;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        DocContentClass dcc = itemClass.DocContentList.get(0);
        adapter.helper.loadFile(dcc.CUrl, false, progressView, position);
    }
}
