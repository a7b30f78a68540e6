/*
 * Plain holder for the views of one list row: public fields with no logic, each left null until
 * the code that creates the row assigns it.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.CircleImageView;

class CreateSpaceViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView chmMarkView;
    public ImageView videoMarkView;
    public View alarmView;
    public TextView authorView;
    public CircleImageView userIconView;
    public ImageView shareScreenLineView;
    public RelativeLayout shareScreenLayout;

}
