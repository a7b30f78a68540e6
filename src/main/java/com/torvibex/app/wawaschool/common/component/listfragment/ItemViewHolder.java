/*
 * Row view holder for the day-review list, caching the root view and its name, time, count and
 * thumbnail widgets so recycled rows skip lookups.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final NListDemoDayReviewFragment fragment;
    ItemViewHolder(NListDemoDayReviewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	public View root;
	public TextView nameText;
    public TextView timeText;
    public ImageView thumbnail;
    public TextView countText;
}
