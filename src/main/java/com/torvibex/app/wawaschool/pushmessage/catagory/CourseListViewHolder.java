/*
 * Holds a row's views, looked up once by CourseListFragment.getView and stored as the row's tag,
 * so recycled rows skip the findViewById lookups.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.CircleImageView;

class CourseListViewHolder {

	public TextView titleView;
	public TextView subtitleView;
	public ImageView iconView;
	public View alarmView;
	public TextView authorView;
	public CircleImageView userIconView;
	public TextView readCountView;
	public ImageView chmMarkView;
    public ImageView videoMarkView;
}
