/*
 * Saves the editor's pages on a background thread. Afterwards it reports true to the callback, or,
 * when there is no callback, calls the editor's discardTemp.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.callback.ResultCallback;

class PreloadTask extends AsyncTask<Void, Void, Void> {
    final SlideEditor editor;
    ResultCallback<Boolean> callback;

    public PreloadTask(SlideEditor editor, ResultCallback<Boolean> callback) {
        super();
        this.editor = editor;
        this.callback = callback;
    }

    protected Void runInBackground(Void ... params) {
        this.editor.savePages();
        return null;
    }

    protected void onFinish(Void result) {
        // With a callback, discardTemp is not called here; the callback only receives true.
        if(this.callback != null) {
            this.callback.onResult(Boolean.valueOf(true));
        } else {
            this.editor.discardTemp();
            super.onPostExecute(result);
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.runInBackground(params);
    }

    /**
     * Cancellation reports false to the callback, and does nothing when there is none.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(this.callback != null) {
            this.callback.onResult(Boolean.valueOf(false));
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        this.onFinish(result);
    }
}
