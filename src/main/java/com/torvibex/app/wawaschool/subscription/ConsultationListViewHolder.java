/*
 * Holds the views of one consultation-list row, tied to its SubscConsultationListHelper; here the
 * count view is a plain View, not a TextView.
 */
package com.torvibex.app.wawaschool.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ConsultationListViewHolder {
    final SubscConsultationListHelper helper;
    ConsultationListViewHolder(SubscConsultationListHelper helper) {
        this.helper = helper;
    }
    public TextView titleView;
    public TextView summaryView;
    public ImageView coverView;
    public View countView;
    public TextView timeView;
    public View dividerView;
}
