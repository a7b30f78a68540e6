/*
 * Relays a row tap in PopupFullScreenMenu to the menu's item listener. The menu is then dismissed
 * whether or not a listener is set.
 */
package com.torvibex.app.wawaschool.views;

import android.view.View;
import android.widget.AdapterView;

class PopupFullScreenMenuItemClickListener  implements AdapterView.OnItemClickListener {

    final PopupFullScreenMenu menu;

    PopupFullScreenMenuItemClickListener(PopupFullScreenMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (menu.mItemClickListener != null) {
            // The id passed on is the tapped item's mId, used in place of the list's own id
            // argument.
            menu.mItemClickListener.onItemClick(parent, view, position, menu.mItemsDatas.get(position).mId);
        }
        menu.dismiss();
    }
}
