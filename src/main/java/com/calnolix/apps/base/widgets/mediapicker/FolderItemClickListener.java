package com.calnolix.apps.base.widgets.mediapicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a bucket: flips to the photo grid and loads the bucket's photos.
 */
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
		FolderItem folder = dialog.mFolderAy.get(position);
		// The label is the text after the last '/', e.g. "/sdcard/DCIM" gives "DCIM".
		String name = folder.path.substring(folder.path.lastIndexOf('/') + 1);
		dialog.folderName.setText(" > " + name + " (" + folder.size + ")");
		dialog.mResAy.clear();
		if (dialog.mMediaType == ResourcePickerDialog.MEDIA_TYPE_PHOTO && folder.buckid != -1) {
			LocalImage.getPhotoList(dialog.mCr, dialog.mResAy, folder.buckid);
		}
		dialog.mPhotoView.setSelection(0);
		dialog.mResItemsAdapter.notifyDataSetChanged();
	}
}
