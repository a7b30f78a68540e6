/*
 * Closes the PopupFullScreenMenu on any click of the view it is attached to.
 */
package com.torvibex.app.wawaschool.views;

import android.view.View;

class PopupFullScreenMenuDismissListener implements View.OnClickListener {

    final PopupFullScreenMenu menu;

    PopupFullScreenMenuDismissListener(PopupFullScreenMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
