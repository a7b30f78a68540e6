package com.torvibex.app.wawaschool.views;

import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {

    final MenuView menuView;

    MenuChildClickListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1,
                                int arg2, int arg3, long arg4) {
        // Rows without a ViewHolder tag are ignored.
        ViewHolder holder = (ViewHolder) arg1.getTag();
        if (holder != null) {
            menuView.selectMenu((MenuView.MenuItem) holder.data);
        }
        // Returning true marks the child click as handled, so the list does no default handling.
        return true;
    }
}
