/*
 * Supplies the rows of PopupFullScreenMenu's list from its mItemsDatas. Each row shows the item's
 * text resource and, when one is given, its icon resource. Item objects and ids are not served
 * here; the item click listener reads mId straight from mItemsDatas.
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

class PopupFullScreenMenuAdapter extends BaseAdapter {

    final PopupFullScreenMenu menu;

    PopupFullScreenMenuAdapter(PopupFullScreenMenu menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        // A null mItemsDatas shows as an empty menu rather than failing.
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
        View row = LayoutInflater.from(menu.mContext).inflate(R.layout.icon_blue_text_item, null);
        ImageView icon = (ImageView)row.findViewById(R.id.icon);
        TextView text = (TextView)row.findViewById(R.id.text);
        text.setText(menu.mItemsDatas.get(position).mTextId);
        // An mIcon of 0 means no icon. The image is then removed from the layout and the text is
        // centered in the row instead.
        if (menu.mItemsDatas.get(position).mIcon == 0) {
            icon.setVisibility(View.GONE);
            text.setGravity(Gravity.CENTER);
        } else {
            icon.setImageResource(menu.mItemsDatas.get(position).mIcon);
        }
        return row;
    }
}
