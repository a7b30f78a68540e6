/*
 * Sets a media Uri on the owner's clipPlayer and prepares it, and is meant to run off the UI
 * thread. On success nothing more happens here. Each failure type posts its own view-hiding
 * Runnable to the owner's handler and calls finishInsertMedia(-1, -1) directly on the running
 * thread.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.net.Uri;

import java.io.IOException;

// 异步线程执行， 通过handler使用view了
class MediaPreparer implements Runnable {
    private final Uri uri;
    final PlaybackController owner;

    MediaPreparer(PlaybackController target, Uri media) {
        this.owner = target;
        this.uri = media;
    }

    @Override
    public void run() {
        // On any of the four failures the loading bar is hidden on the handler's thread and
        // finishInsertMedia(-1, -1) is called from this thread.
        try {
            // setDataSource must come before prepare; a failure in either skips the rest and lands
            // in one of the catches.
            owner.clipPlayer.setDataSource(owner.context, uri);
            owner.clipPlayer.prepare();
        } catch (IllegalArgumentException e) {
            // 运行在非ui线程，不能直接操作view，需要使用handle
            owner.handler.post(new HideViewOnIllegalArgumentError(this));
            // -1, -1 is the value every catch branch passes as the failed result.
            owner.finishInsertMedia(-1, -1);
            e.printStackTrace();
        } catch (SecurityException e) {
            owner.handler.post(new HideViewOnSecurityError(this));
            owner.finishInsertMedia(-1, -1);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            owner.handler.post(new HideViewOnIllegalStateError(this));
            owner.finishInsertMedia(-1, -1);
            e.printStackTrace();
        } catch (IOException e) {
            owner.handler.post(new HideViewRunnable(this));
            owner.finishInsertMedia(-1, -1);
            e.printStackTrace();
        }
    }

}
