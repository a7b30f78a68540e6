/*
 * Confirm-button callback for a PDF import whose target already exists. It shows a progress dialog
 * naming the import, then runs ImportRunnable on a new thread with the stored target path.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.galtalin.apps.weike.wawaweike.R;

class ImportConfirmListener implements DialogClickCallback {
    final ResourcePdfFragment fragment;
    private final String name;
    private final String targetPath;

    ImportConfirmListener(ResourcePdfFragment fragment, String name,
            String targetPath) {
        this.fragment = fragment;
        this.name = name;
        this.targetPath = targetPath;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        fragment.showProcessDialog(fragment.getActivity().getString(R.string.importing, name));
        // savePath is read from the fragment when the button is clicked, not when this listener
        // was built.
        Thread track = new Thread(new ImportRunnable(fragment, targetPath, fragment.savePath));
        track.start();
    }
}
