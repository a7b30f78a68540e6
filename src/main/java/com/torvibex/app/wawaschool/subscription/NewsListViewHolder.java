/*
 * Holds the title, summary, cover, count, time and divider views of one news-list row, tied to the
 * SubsNewsListHelper that created it.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsListViewHolder {
    final SubsNewsListHelper helper;
    NewsListViewHolder(SubsNewsListHelper helper) {
        this.helper = helper;
    }
    public TextView titleView;
    public TextView summaryView;
    public ImageView coverView;
    public TextView countView;
    public TextView timeView;
    public View dividerView;
}
