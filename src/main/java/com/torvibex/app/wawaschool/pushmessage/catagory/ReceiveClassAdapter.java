/*
 * Shows CommentListHelper's receiveList, reading it through the helper on every call so appends
 * and clears appear after notifyDataSetChanged. Each row shows title, sender name, date, head
 * picture and an unread marker. The row's views are cached in a ReceiveClassViewHolder stored as
 * its tag.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.ReceiveClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

class ReceiveClassAdapter extends BaseAdapter {
    final CommentListHelper helper;

    /**
     * Created lazily from the helper's activity when the first row is inflated.
     */
    LayoutInflater inflater = null;

    ReceiveClassAdapter(CommentListHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getCount() {
        // receiveList must be non-null here; the helper creates this adapter only after a
        // non-empty page has set it.
        return helper.receiveList.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.receiveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveClassViewHolder holder;
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(helper.activity);
            }
            // Rows are recycled: inflation and view lookup happen only when convertView is null;
            // otherwise the holder comes back from the tag.
            convertView = inflater.inflate(R.layout.list_item_nocontent, parent, false);

            holder = new ReceiveClassViewHolder(this);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo_img);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.alarm = convertView.findViewById(R.id.item_alarm);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);

            convertView.setTag(holder);
        }
        else {
            holder = (ReceiveClassViewHolder)convertView.getTag();
        }

        ReceiveClass rc = helper.receiveList.get(position);
        String date_info[] = rc.Date.split(" ");

        // Each text and image view is filled only if the layout provides it; the alarm view is
        // used without that check.
        if (holder.title != null) {
            holder.title.setText(rc.Title);
        }

        if (holder.subtitle != null) {
            holder.subtitle.setText(rc.RealName);
        }

        if (holder.time != null) {
            holder.time.setText(rc.Date);
        }

        if (holder.logo != null) {
            helper.getImageLoader().displayUserIcon(FileUrlUtils.toFileUrl(rc.HeadPic), holder.logo);
        }

        // IsRead is parsed as an integer: "0" shows the marker, and any other number, such as the
        // "1" set by openItem, hides it; non-numeric text throws.
        boolean isRead = Integer.valueOf(rc.IsRead) != 0;

        if (isRead) {
            holder.alarm.setVisibility(View.GONE);
        } else {
            holder.alarm.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
