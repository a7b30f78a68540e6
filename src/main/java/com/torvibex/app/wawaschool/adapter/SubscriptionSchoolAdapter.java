package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.AdapterImageLoader;
import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * Rows for subscribed schools, using a common front layout and a delete layout as the right back
 * view.
 */
public class SubscriptionSchoolAdapter extends SlideBaseAdapter {
    private Context context;
    private List<SubscriptionSchool> schools;
    private AdapterImageLoader imageLoader;

    public SubscriptionSchoolAdapter(Context context) {
        super(context);
        this.context = context;
        this.imageLoader = new AdapterImageLoader();
    }

    /**
     * Takes an untyped list whose elements are read as SubscriptionSchool. It replaces the current
     * list and redraws while holding the adapter's lock.
     */
    public synchronized void setSchools(List schools) {
        this.schools = schools;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.schools == null?0:this.schools.size();
    }

    public int getFrontViewId(int position) {
        return R.layout.common_listview_item;
    }

    public int getLeftBackViewId(int position) {
        return 0;
    }

    public int getRightBackViewId(int position) {
        return R.layout.common_listview_item_delete;
    }

    public SlideMode getSlideModeInPosition(int position) {
        return SlideMode.NONE;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = this.createConvertView(position);
        }

        SubscriptionSchool item = this.schools.get(position);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.item_icon);
        TextView titleView = (TextView)convertView.findViewById(R.id.item_title);
        TextView subtitleView = (TextView)convertView.findViewById(R.id.item_subtitle);
        TextView tipsView = (TextView)convertView.findViewById(R.id.item_tips);
        // The subtitle is always hidden in this list.
        subtitleView.setVisibility(View.GONE);
        iconView.setScaleType(ScaleType.CENTER_INSIDE);
        // Converts the logo path to a file URL and loads it, passing R.drawable.user_icon_default
        // as the default image. A null logo skips loading.
        if(item.SchoolLogo != null) {
            imageLoader.loadImage(FileUrlUtils.toFileUrl(item.SchoolLogo), this, iconView, R.drawable.user_icon_default, this.context);
        }

        titleView.setText(item.SchoolName);
        // Counts above 99 are capped for display: 150 becomes "99+", while 42 stays "42".
        String unreadCount = String.valueOf(item.UnreadCount);
        if(item.UnreadCount > 99) {
            unreadCount = "99+";
        }

        if(item.UnreadCount > 0) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("" + unreadCount);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        tipsView.setVisibility(View.GONE);
        return convertView;
    }
}
