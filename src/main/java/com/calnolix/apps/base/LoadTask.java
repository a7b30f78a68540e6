/*
 * Runs SlideLoader.loadFile on a background thread and, back on the main thread, copies the parsed
 * pages, recordings and version into the loader before notifying its listener.
 */
package com.calnolix.apps.base;

import android.os.AsyncTask;

class LoadTask extends AsyncTask<Void, Integer, Boolean> {
    final SlideLoader loader;

    LoadTask(SlideLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return Boolean.valueOf(this.loader.loadFile(this.loader.path));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // xmlHandler stays null when the file is missing or cannot be opened, which leaves the
        // loader's initial empty lists in place.
        if (this.loader.xmlHandler != null) {
            this.loader.pages = this.loader.xmlHandler.getPages();
            this.loader.recorders = this.loader.xmlHandler.getRecorders();
            // Set before the listener runs, so listeners can call SlideLoader.isVersionBefore.
            SlideLoader.loadedVersion = this.loader.xmlHandler.getVersion();
        }
        if (this.loader.listener != null) {
            this.loader.listener.onLoaded(result.booleanValue(), this.loader.pages, this.loader.recorders);
        }
    }
}
