/*
 * Shows the popup menu through MenuPopupHelper, passing WawaTongFragment's onMenuItemClickListener
 * and mMenuBtn. The clicked view is ignored, so every view carrying this listener opens the same
 * menu.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.MenuPopupHelper;

class MenuClickListener implements View.OnClickListener {
    final WawaTongFragment outerFragment;

    MenuClickListener(WawaTongFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        MenuPopupHelper.showMenu(outerFragment.getActivity(), outerFragment.onMenuItemClickListener,
                outerFragment.mMenuBtn);
    }
}
