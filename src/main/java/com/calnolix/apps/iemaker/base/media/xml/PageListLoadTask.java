/*
 * Runs PageListLoader.parseFile on a background thread, then copies the handler's pages and
 * version into the loader and reports them to the listener.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import android.os.AsyncTask;

class PageListLoadTask extends AsyncTask<Void, Integer, Boolean> {
    final PageListLoader loader;

    PageListLoadTask(PageListLoader loader) {
        this.loader = loader;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loader.parseFile(loader.path);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The handler is created only once the file opens, so a first load of a missing file
        // reports the initial empty list and null version.
        if (loader.xmlHandler != null) {
            loader.pages = loader.xmlHandler.getPages();
            loader.version = loader.xmlHandler.getVersion();
        }
        if (loader.listener != null) {
            loader.listener.onLoaded(result, loader.pages, loader.version);
        }
    }
}
