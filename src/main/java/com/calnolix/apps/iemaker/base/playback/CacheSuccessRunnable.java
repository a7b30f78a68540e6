/*
 * Reports a successfully downloaded page index to the page-index listener, with the course
 * directory and page-index path. It does nothing when no listener is set.
 */
package com.calnolix.apps.iemaker.base.playback;

class CacheSuccessRunnable implements Runnable {
    final CacheFileRunnable holder;

    CacheSuccessRunnable(CacheFileRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        if(this.holder.outer.pageIndexListener != null) {
            this.holder.outer.pageIndexListener.onSuccess(this.holder.outer.courseDir, this.holder.outer.pageIndexPath);
        }

    }
}
