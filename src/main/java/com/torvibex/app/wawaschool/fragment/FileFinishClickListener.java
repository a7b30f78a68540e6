package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the click event of finish button.
 */
class FileFinishClickListener implements View.OnClickListener {

    /**
     * Finish simply closes the fragment with no result set.
     */
    final FileFragment fragment;

    FileFinishClickListener(FileFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
