/*
 * Turns a tap on an expandable-list group header into MenuView.selectMenu, using the MenuItem from
 * the row's ViewHolder tag. Rows without a holder are skipped.
 */
package com.torvibex.app.wawaschool.views;

import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MenuView menuView;

    MenuGroupClickListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            menuView.selectMenu((MenuView.MenuItem) holder.data);
        }
        // Returning true consumes the click, so the list does not expand or collapse the group on
        // its own.
        return true;
    }
}
