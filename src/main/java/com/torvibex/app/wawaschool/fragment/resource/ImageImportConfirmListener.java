/*
 * Confirm-button callback for the dialog shown when an image import's target folder already
 * exists. On confirm it shows a progress dialog naming the import, then starts ImportImageTask on
 * a new thread with the stored selected paths and target path.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class ImageImportConfirmListener implements DialogClickCallback {
    final ResourcePicFragment fragment;
    final String targetPath;
    private final List<String> selectedPaths;
    private final String fileName;

    ImageImportConfirmListener(ResourcePicFragment fragment, String fileName,
            List<String> selectedPaths, String targetPath) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.selectedPaths = selectedPaths;
        this.targetPath = targetPath;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        // The progress dialog comes first because the task hands fragment.mProgressDialog to the
        // import, and PicFragmentHandler dismisses that dialog when message 0 arrives.
        fragment.showProcessDialog(fragment.getActivity().getString(R.string.importing, fileName));
        Thread thread = new Thread(new ImportImageTask(fragment, selectedPaths, targetPath));
        thread.start();
    }
}
