/*
 * Holds the views of one comment row so that ReceiveClassAdapter can refill a recycled row without
 * looking them up again.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReceiveClassViewHolder {
    public ImageView logo;
    public TextView time;
    public TextView title;
    public TextView subtitle;
    public View alarm;

    final ReceiveClassAdapter adapter;

    ReceiveClassViewHolder(ReceiveClassAdapter adapter) {
        this.adapter = adapter;
    }
}
