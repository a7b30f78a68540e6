/*
 * Saves the paper in the background. Off the UI thread it polls every 200 ms until the layout
 * manager reports all tasks done. Then, if storage is usable and the paper is dirty, it writes the
 * paper and its preview and notifies the save listener with the title text. On the UI thread it
 * closes the progress dialog and either leaves the editor or swaps the edit bar for the preview
 * bar and shows the text frames.
 */
package com.galtalin.libs.mediapaper;

import android.os.AsyncTask;
import android.view.View;

class SavePaperTask extends AsyncTask<Void, Void, Void> {

    final MediaPaper paper;
    boolean closeAfterSave;

    SavePaperTask(MediaPaper owner, boolean needClose) {
        paper = owner;
        closeAfterSave = needClose;
    }

    protected Void savePaper(Void... arg0) {

        // Wait until all pending file tasks are done
        try {
            // Saving waits here so that work tracked by the layout manager finishes before files
            // are written. An interrupt ends the wait early, and saving still goes ahead.
            while (!paper.mPaperManger.allTasksDone()) {
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
        }

        int i = ImageUtils.checkSdcardState();
        // Any non-negative storage state goes ahead; a negative one skips saving without notice.
        if (i >= 0) {
            if (paper.mPaperManger.isDirty()) {
                String filePath = ImageUtils.getPaperFilePath(paper.mPaperPath);
                paper.savePaperAndPreview(filePath);
                if (paper.mPaperSaveListener != null) {
                    String title = paper.mTitleEdit.getEditableText().toString();
                    paper.mPaperSaveListener.onPaperSaved(paper.mPaperPath, title);
                }
            }
        }
        return null;
    }

    protected void onSaveFinished(Void result) {
        super.onPostExecute(result);
        paper.closeProgressDialog();
        if (closeAfterSave) {
            // If the back press is not handled, message 100 is sent to the paper's handler
            // instead.
            if (!paper.onBackPressed()) {
                paper.mHandler.sendEmptyMessage(100);
            }
        } else {
            paper.mEditBar.setVisibility(View.GONE);
            paper.mPreviewBar.setVisibility(View.VISIBLE);
            paper.mPaperManger.showTextFrames();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return savePaper(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveFinished(result);
    }

}
