/*
 * Caches the views of one draft row. DraftListAdapter.getView fills it once when the row is
 * created and reads it back from the row's tag when the row is reused.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DraftViewHolder {
    public ImageView logoImg;
    public TextView userName;
    public TextView time;
    public TextView title;
    public TextView content;

    public ImageView thumbImg;
    public RelativeLayout thumbLayout;
    public TextView deleteBtn;

    final DraftListAdapter adapter;

    DraftViewHolder(DraftListAdapter adapter){
        this.adapter = adapter;
    }
}
