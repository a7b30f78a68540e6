package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list placed in a scroll view, shown at the full height of its rows.
 */
public class ScrollViewWithListView extends MyListView {

    public ScrollViewWithListView(Context context) {
        super(context);
    }

    public ScrollViewWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
