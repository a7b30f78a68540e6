/*
 * Passes a PopupMenu row tap to the menu's item listener, using the tapped item's mId as the id.
 * The menu is then dismissed in every case.
 */
package com.torvibex.app.wawaschool.views;

import android.view.View;
import android.widget.AdapterView;

class PopupMenuItemClickListener  implements AdapterView.OnItemClickListener {

    final PopupMenu menu;

    PopupMenuItemClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (menu.mItemClickListener != null) {
            menu.mItemClickListener.onItemClick(parent, view, position, menu.mItemsDatas.get(position).mId);
        }
        menu.dismiss();
    }
}
