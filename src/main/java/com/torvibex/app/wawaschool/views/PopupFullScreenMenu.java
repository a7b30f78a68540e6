/*
 * Fills the screen with a dimmed popup that holds a list of PopupMenu rows. The list's adapter,
 * its item-click handler and the root's click handler are helper objects, and each one receives
 * this popup, whose package-visible fields hold the context, the items and the listener. Being
 * focusable, the popup takes back presses while shown.
 */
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
 * A menu over the whole screen: a tap on a row tells the listener the item's id, a tap beside
 * the rows closes it.
 */
public class PopupFullScreenMenu extends PopupWindow {

    Context mContext;
    List<PopupMenu.PopupMenuData> mItemsDatas;
    AdapterView.OnItemClickListener mItemClickListener;

    public PopupFullScreenMenu(Context context, AdapterView.OnItemClickListener listener,
            List<PopupMenu.PopupMenuData> items) {
        super(context);
        mContext = context;
        mItemClickListener = listener;
        mItemsDatas = items;
        View root = LayoutInflater.from(context).inflate(R.layout.popup_menu_list, null);
        // A click on the root, outside the list rows, goes to its own handler.
        root.setOnClickListener(new PopupFullScreenMenuDismissListener(this));
        ListView listView = (ListView) root.findViewById(R.id.popup_menu_list);
        listView.setAdapter(new PopupFullScreenMenuAdapter(this));
        listView.setOnItemClickListener(new PopupFullScreenMenuItemClickListener(this));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height, so the popup covers the whole screen behind the menu.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0x80000000 is black at half opacity, which dims the screen behind the list.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
