/*
 * Turns a tap on an expandable-list child into MenuView.selectMenu, using the MenuItem held in the
 * row's ViewHolder tag. Rows with no holder are ignored.
 */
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
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            menuView.selectMenu((MenuView.MenuItem) holder.data);
        }
        // Returning true reports the child click as handled by this listener.
        return true;
    }
}
