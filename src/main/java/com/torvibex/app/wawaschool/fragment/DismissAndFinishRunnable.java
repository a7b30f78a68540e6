/*
 * Runnable that hides the publishing fragment's loading dialog and then finishes the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

class DismissAndFinishRunnable implements Runnable {
    final PublishResourceFragment fragment;

    DismissAndFinishRunnable(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissLoadingDialog();
        fragment.finish();
    }
}
