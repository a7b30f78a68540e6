/*
 * Shows the ItemListDialog's mStrings array as plain text rows that are built in code rather than
 * inflated from a layout.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StringListAdapter extends BaseAdapter {

    final ItemListDialog dialog;

    StringListAdapter(ItemListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // The array is read without a null check, so mStrings must be set before the list view
        // asks for a count.
        return dialog.mStrings.length;
    }

    @Override
    public Object getItem( int position ) {
        return dialog.mStrings[position];
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        TextView tv = (TextView) convertView;
        // Colour, size and padding are applied only when a row is first created; a recycled row
        // keeps that styling and only its text changes.
        if (tv == null) {
            tv = new TextView(dialog.mContext);
            tv.setTextColor(0xFF646464);
            tv.setTextSize(16.0f);
            tv.setPadding(10, 10, 10, 10);
        }
        tv.setText(dialog.mStrings[position]);
        return tv;
    }

}
