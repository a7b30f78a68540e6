/*
 * Click handler that toggles the paper's delete mode. It closes the ray menu if there is one,
 * hides the soft keyboard, then flips the mode read from the layout manager.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DeleteModeClickListener implements View.OnClickListener {

    final MediaPaper paper;

    DeleteModeClickListener(MediaPaper owner) {
        paper =  owner;
    }

    @Override
    public void onClick(View v) {
        if (paper.rayMenu != null) {
            paper.rayMenu.close();
        }

        // While no layout manager exists, a click only closes the menu.
        if (paper.mPaperManger != null) {

            InputMethodManager imm = (InputMethodManager) paper.mContext.getSystemService(paper.getContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(paper.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The new mode is the inverse of the layout manager's current mode and is applied
            // through the paper.
            boolean bNewMode = !(paper.mPaperManger.isDeleteMode());
            paper.setDeleteMode(bNewMode);

        }

    }

}
