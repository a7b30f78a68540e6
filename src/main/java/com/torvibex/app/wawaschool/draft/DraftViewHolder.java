/*
 * Caches one draft row's child views, found once when DraftListAdapter creates the row and reused
 * from its tag afterwards; getView null-checks each field before use.
 */
package com.torvibex.app.wawaschool.draft;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DraftViewHolder {
    final DraftListAdapter adapter;
    public ImageView logoImage;
    public TextView userNameText;
    public TextView timeText;
    public TextView titleText;
    public TextView contentText;
    public ImageView thumbImage;
    public RelativeLayout thumbLayout;
    public TextView deleteButton;

    public DraftViewHolder(DraftListAdapter adapter) {
        this.adapter = adapter;
    }
}
