/*
 * Saves the course off the UI thread behind a progress dialog. onPreExecute shows the dialog, and
 * doInBackground waits for the editor's pending tasks and then writes the slide. onPostExecute
 * dismisses the dialog and, when the course is not page-editable, ends the activity with
 * RESULT_OK.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class PageSaveTask extends AsyncTask<String, Void, Void> {
    final CourseEditor editor;
    private ProgressDialog progressDialog = null;

    protected PageSaveTask(CourseEditor editor) {
        super();
        this.editor = editor;
    }

    protected Void saveInBackground(String... path) {
        String savePath = path[0];

        // Polls every 200 ms until pendingTaskCount reaches zero; an interrupt is logged and the
        // wait continues.
        while (editor.pendingTaskCount > 0) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                 e.printStackTrace();
            }
        }

        editor.saveSlideToPath(savePath, false);
        return null;
    }

    protected void onSaveFinished(Void result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (!editor.pageEditable) {
            editor.activity.setResult(Activity.RESULT_OK);
            editor.activity.finish();
        }
    }

    @Override
    protected Void doInBackground(String... path) {
        return saveInBackground(path);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = BaseUtils.showProgressDialog(editor.activity,
                null);
    }
}
