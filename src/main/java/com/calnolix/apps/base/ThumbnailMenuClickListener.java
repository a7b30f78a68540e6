/*
 * Passes each clicked ray menu item's id, including the root's 0, to the manager's onToolClicked.
 */
package com.calnolix.apps.base;

import com.galtalin.apps.views.RayMenu.MenuItem;
import com.galtalin.apps.views.RayMenu.MenuItemClickListener;

class ThumbnailMenuClickListener implements MenuItemClickListener {
	final SlideThumbnailBar owner;

	ThumbnailMenuClickListener(SlideThumbnailBar thumbnailBar) {
		this.owner = thumbnailBar;
	}
	@Override
	public void onMenuItemClick(MenuItem menuItem) {
		owner.manager.onToolClicked(menuItem.id);
    }
}
