/*
 * Confirm handler for an image import dialog: on click it shows the fragment's progress dialog
 * titled with the import name, then starts a new thread running ImportImageTask with the chosen
 * paths and folder.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class ImageImportConfirmListener implements DialogClickCallback {

	private final String folder;

	private final List paths;

	private final String importName;

	final ResourcePicFragment fragment;

	ImageImportConfirmListener(ResourcePicFragment fragment, String importName,
			List paths, String folder) {
		this.fragment = fragment;
		this.importName = importName;
		this.paths = paths;
		this.folder = folder;
	}

	@Override
	public void onDialogClick(DialogInterface dialog) {
		fragment.showProcessDialog(fragment.getActivity().getString(
				R.string.importing, importName));
		// The import runs off the UI thread, so the dialog callback returns at once.
		new Thread(new ImportImageTask(fragment, paths, folder)).start();
	}
};
