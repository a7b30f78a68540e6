/*
 * Builds PopupMenu rows from mItemsDatas, each with text, an optional icon and a divider below.
 * Rows that close a group listed in mGroupSeperatePos get the green divider. The last row gets no
 * black divider.
 */
package com.torvibex.app.wawaschool.views;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class PopupMenuAdapter extends BaseAdapter {

    final PopupMenu menu;

    PopupMenuAdapter(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        return menu.mItemsDatas == null ? 0 : menu.mItemsDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and the passed convertView is not reused.
        View row = LayoutInflater.from(menu.mContext).inflate(R.layout.icon_text_item, null);
        ImageView icon = (ImageView)row.findViewById(R.id.icon);
        TextView text = (TextView)row.findViewById(R.id.text);
        text.setText(menu.mItemsDatas.get(position).mTextId);
        // An mIcon of 0 hides the image and centers the text.
        if (menu.mItemsDatas.get(position).mIcon == 0) {
            icon.setVisibility(View.GONE);
            text.setGravity(Gravity.CENTER);
        } else {
            icon.setImageResource(menu.mItemsDatas.get(position).mIcon);
        }

        // mGroupSeperatePos holds 1-based row counts. With [3, 5], the rows at positions 2 and 4
        // swap the black divider for the green one to mark a group end.
        if (menu.mGroupSeperatePos != null && menu.mGroupSeperatePos.size() > 0) {
            for (int m = 0; m < menu.mGroupSeperatePos.size(); m++)
            {
                if ((position+1)==menu.mGroupSeperatePos.get(m))
                {
                    row.findViewById(R.id.divider_black).setVisibility(View.GONE);
                    row.findViewById(R.id.divider_green).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // The last row hides only the black divider, so a green divider switched on above stays
        // visible.
        if (position==menu.mItemsDatas.size()-1) {
            row.findViewById(R.id.divider_black).setVisibility(View.GONE);
        }
        return row;
    }
}
