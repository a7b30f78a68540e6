/*
 * Opens a tapped folder in the picker by switching from the folder list to the item grid and
 * enabling the back button. It then labels the folder with its last path segment and item count,
 * refills the dialog's shared item list from the loader that matches the media type, and tells the
 * grid adapter to redraw.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final ResourcePickerDialog dialog;

	FolderItemClickListener(ResourcePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		dialog.mFolderView.setVisibility(View.GONE);
		dialog.mPhotoView.setVisibility(View.VISIBLE);
		dialog.backBtn.setEnabled(true);
		dialog.backBtn.setVisibility(View.VISIBLE);
		dialog.viewswitch.showNext();
		// For a path of /sdcard/DCIM/Camera the text after the last slash is Camera, so the label
		// reads " > Camera (n)"; a path with no slash gives -1, and the whole path is kept.
		int start = dialog.mFolderAy.get(position).path.lastIndexOf('/');
		CharSequence fdnm = dialog.mFolderAy.get(position).path.subSequence(start + 1, dialog.mFolderAy.get(position).path.length());
		dialog.folderName.setText(" > "+fdnm +" ("+dialog.mFolderAy.get(position).size+")");
		long buckid = dialog.mFolderAy.get(position).buckid;
		// The list is cleared before loading, so an image folder with bucket id -1, or a media
		// type other than 0 to 2, leaves the grid empty.
		dialog.mResAy.clear();
		// media type: 0 images, 1 videos, 2 imported
		if (dialog.mMediaType == 0) {
			if (buckid != -1) {
				LocalImage.getPhotoList(dialog.mCr, dialog.mResAy, buckid);
			}
		} else if (dialog.mMediaType == 1) {
			List<String> typearray = new ArrayList<String>();
			typearray.add(".mp4");
			typearray.add(".MP4");
			LocalVideo.getVideoList(dialog.mCr, dialog.mResAy, buckid, typearray);
		} else if (dialog.mMediaType == 2) {
			// Imported items are looked up by the folder path through the dialog's slides handler,
			// not by bucket id.
			LocalImported.getSlidesList(dialog.mSlidesHandler, dialog.mResAy, dialog.mFolderAy.get(position).path);
		}
		// Scrolls the grid back to its first cell before the adapter is told that the shared list
		// changed.
		dialog.mPhotoView.setSelection(0);
		dialog.mResItemsAdapter.notifyDataSetChanged();
	}
}
