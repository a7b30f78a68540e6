/*
 * Deferred deletion of one draft: when run, it reaches the activity through the click listener's
 * adapter and deletes the draft at the position captured at construction.
 */
package com.torvibex.app.wawaschool.draft;

class DeleteRunnable implements Runnable {

    final DeleteClickListener clickListener;
    private final int position;

    DeleteRunnable(DeleteClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void run() {
        clickListener.adapter.activity.deleteDraft(position);
    }
}
