/*
 * Runnable that performs one scroll action, chosen by setAction, on the owner's scroll view. It
 * can jump to the bottom or top, step 8 pixels down or up, or scroll to the offset given by
 * setScrollY. For stop, it removes the owner's delayed clear callback from the owner's handler.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class ScrollTask implements Runnable {

    final PaperLayoutManager owner;

    ScrollTask(PaperLayoutManager you) {
        owner = you;
    }

    /**
     * The action persists between runs, so running the same task again repeats that action.
     */
    void setAction(int what) {
        action = what;
    }

    /** The offset that SCROLL_TO scrolls to. */
    void setScrollY(int y) {
        scrollY = y;
    }

    private int scrollY;
    private int action;

    @Override
    public void run() {
        if (action == ImageUtils.SCROLL_BOTTOM) {
            owner.scrollView.fullScroll(View.FOCUS_DOWN);
        } else if (action == ImageUtils.SCROLL_DOWN) {
            owner.scrollView.scrollBy(0, 8);
            int overflow = owner.container.getMeasuredHeight() - owner.scrollView.getHeight();
        } else if (action == ImageUtils.SCROLL_UP) {
            owner.scrollView.scrollBy(0, -8);
        } else if (action == ImageUtils.SCROLL_STOP) {
            owner.handler.removeCallbacks(owner.delayedClear);
        } else if (action == ImageUtils.SCROLL_TOP) {
            owner.scrollView.fullScroll(View.FOCUS_UP);
        } else if (action == ImageUtils.SCROLL_TO) {
            owner.scrollView.scrollTo(0, scrollY);
        }
    }
}
