/*
 * Takes the picker back from a folder's contents to the folder list: it hides the item grid,
 * disables the back button, restores the tab title for the current media type, clears the folder
 * label and steps the view switcher back one view.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.View;

import com.calnolix.apps.resources2.StringResources;

class BackButtonClickListener implements View.OnClickListener {

	final ResourcePickerDialog dialog;

	BackButtonClickListener(ResourcePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {

		// Nothing happens while the folder list is already showing, so extra presses cannot step
		// the switcher back past it.
		if (dialog.mFolderView.getVisibility() != View.VISIBLE) {
			dialog.mPhotoView.setVisibility(View.GONE);
			dialog.backBtn.setEnabled(false);
			// media type: 0 images, 1 videos, 2 imported
			if (dialog.mMediaType == 0) {
				dialog.mTabName.setText(StringResources.photolib);
			} else if (dialog.mMediaType == 1) {
				dialog.mTabName.setText(StringResources.add_video);
			} else if (dialog.mMediaType == 2) {
				dialog.mTabName.setText(StringResources.grid_tab_imported);
			}
			dialog.folderName.setText(null);
			dialog.mFolderView.setVisibility(View.VISIBLE);
			dialog.viewswitch.showPrevious();
		}

	}
}
