/*
 * When a resource is picked, dismisses the picker and copies the item into the manager's cache
 * under a millisecond-timestamp name that keeps its extension. It then adds the item as an image
 * box at the manager's picker page and sub index, and clears imageSelected.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.widgets.mediapicker.ResourcePickerDialog.ResourceItemClickCallback;

class SlideManagerResourceClickListener implements ResourceItemClickCallback {
	final SlideManager manager;
	SlideManagerResourceClickListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick( Dialog d,String itemPath, String realPath, int mediaType, int requestWidth) {
		if (d != null) {
			d.dismiss();
		}

		// Keeps the extension with its dot. An itemPath whose file name has no dot gets an empty
		// extension.
		int dotIndex = itemPath.lastIndexOf(".");
		// For example, /a/b.png gives .png, while /a.d/b gives an empty string because the dot
		// comes before the last slash.
		String subfix = dotIndex > itemPath.lastIndexOf("/") ? itemPath.substring(dotIndex) : "";
		String destName = String.valueOf(System.currentTimeMillis());
		destName += subfix;
		String path = manager.cacheImage(itemPath, destName);

		// Without a child page manager, the image is still cached but not added to any page.
		if (manager.childPageManager != null) {
			manager.childPageManager.setEditable(manager.editMode);

			manager.childPageManager.addChild(ChildInfo.TYPE_IMAGEBOX, manager.pickerPageIndex, manager.pickerSubIndex, path);
		}

		manager.imageSelected = false;
	}
}
