/*
 * Receives loaded pages, adjusts the recorder paths for them and appends them to the manager.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.RecordData;

import java.util.ArrayList;

class LoadCallback implements LoadListener {
    final SlideManager manager;

    LoadCallback(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(boolean success, ArrayList<SlidePage> pages, ArrayList<RecordData> recorders) {
        if (this.manager.recorderManager != null) {
            // Relies on SlideLoader.loadedVersion, which LoadTask sets before calling this
            // listener; for files of version 2.1 or later the recording base path gains an
            // "/Audio/" suffix, so "/w" becomes "/w/Audio/".
            if (!SlideLoader.isVersionBefore("2.1")) {
                String recordDir = this.manager.recorderManager.getBasePath();
                if (recordDir != null) {
                    this.manager.recorderManager.setBasePath(recordDir + "/Audio/");
                }
            }
            this.manager.recorderManager.prefixRecordPaths(pages);
        }
        // Runs whatever the success flag says, appending whatever pages were parsed, possibly
        // none.
        this.manager.appendPages(pages);
        if (this.manager.answerCardEnabled) {
            this.manager.updateAnswerCardPath(this.manager.workDir);
        }
    }
}
