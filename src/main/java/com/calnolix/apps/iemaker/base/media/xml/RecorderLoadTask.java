/*
 * Runs RecorderDataLoader.loadFile on a background thread, then passes the loader, its path and
 * the result to the loader's listener when one is set.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import android.os.AsyncTask;

class RecorderLoadTask extends AsyncTask<Void, Integer, Boolean> {
    final RecorderDataLoader loader;

    RecorderLoadTask(RecorderDataLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loader.loadFile(loader.filePath);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (loader.listener != null) {
            loader.listener.onLoaded(loader, loader.filePath, result);
        }
    }
}
