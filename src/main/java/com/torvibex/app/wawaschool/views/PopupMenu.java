package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

/**
 * A drop-down menu of icon and text rows. A tap tells the listener the item's id and closes the
 * menu; the rows that end a group get a green divider.
 */
public class PopupMenu extends PopupWindow {

    /** One menu row: its id, text and icon (0 for none). */
    public static class PopupMenuData {
        public int mId;
        public int mTextId;
        public int mIcon;

        public PopupMenuData(int id, int textId, int icon) {
            mId = id;
            mTextId = textId;
            mIcon = icon;
        }
    }

    Context mContext;
    List<PopupMenuData> mItemsDatas;
    List<Integer> mGroupSeperatePos;
    AdapterView.OnItemClickListener mItemClickListener;

    public PopupMenu(Context context, AdapterView.OnItemClickListener listener,
            List<PopupMenuData> items, List<Integer> groupSeperatePos, int width) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
        mItemsDatas = items;
        mGroupSeperatePos = groupSeperatePos;
        View root = LayoutInflater.from(context).inflate(R.layout.popup_menu_list, null);
        ListView listView = (ListView) root.findViewById(R.id.popup_menu_list);
        listView.setAdapter(new PopupMenuAdapter(this));
        listView.setOnItemClickListener(new PopupMenuItemClickListener(this));
        setContentView(root);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
