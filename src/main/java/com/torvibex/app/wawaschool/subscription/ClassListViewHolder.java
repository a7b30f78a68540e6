/*
 * Holds the title, icon and status views of one class-list row, tied to the SubsClassListHelper
 * that created it.
 */
package com.torvibex.app.wawaschool.subscription;

import android.widget.ImageView;
import android.widget.TextView;

class ClassListViewHolder {
    final SubsClassListHelper helper;
    ClassListViewHolder(SubsClassListHelper helper) {
        this.helper = helper;
    }
    public TextView titleView;
    public ImageView iconView;
    public TextView statusView;
}
