/*
 * Runs when the import dialog is confirmed. It shows the fragment's progress dialog with the
 * importing text for the title, then starts a new thread that runs ImportImageRunnable over the
 * chosen items and target folder.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

class ImportConfirmListener implements DialogClickCallback {

    final MediaListFragment mediaListFragment;

    private final String title;

    /**
     * Raw list handed to ImportImageRunnable as its list of paths.
     */
    private final List data;

    /**
     * Becomes the runnable's import target.
     */
    private final String folderName;

    ImportConfirmListener(MediaListFragment mediaListFragment, String title, List data, String folderName) {
        this.mediaListFragment = mediaListFragment;
        this.title = title;
        this.data = data;
        this.folderName = folderName;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        mediaListFragment.showProcessDialog(mediaListFragment.getActivity().getString(R.string.importing, title));
        // The import runs on a separate thread, so the UI thread is not blocked while it works.
        new Thread(new ImportImageRunnable(mediaListFragment,
                data, folderName)).start();
    }
}
