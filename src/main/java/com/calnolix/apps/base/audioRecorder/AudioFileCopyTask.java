/*
 * Copies a chosen audio file over the path of a recorder's data on a background thread, with a
 * progress dialog shown meanwhile. onPreExecute opens the dialog on the UI thread, doInBackground
 * hands the source path to copyAudioFile off the UI thread, and onPostExecute closes the dialog
 * and moves the recorder to state 2.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calnolix.apps.base.SlideUtils;

import java.io.File;

class AudioFileCopyTask extends AsyncTask<String, Integer, Void> {
    
    final AudioRecorder recorder;
    
    /**
     * Created in onPreExecute and cleared in finishCopy, so a dialog is open only while a copy
     * runs.
     */
    private ProgressDialog progressDialog = null;
    
    AudioFileCopyTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    
    /**
     * Only params[0] is read; a null or empty argument list skips the copy, and the task still
     * finishes and changes the recorder's state.
     */
    protected Void copyAudioFile(String... params) {
        do {
            if (params == null || params.length <= 0) {
                break;
            }

            File file1 = new File(params[0]);
            // The copy target is the recorder's own data path, so the picked file takes the place
            // of the recorder's existing audio.
            File file2 = new File(recorder.mData.path);

            SlideUtils.copyFile(file1, file2);
        } while (false);
        return null;                 
    }
    
    protected void finishCopy(Void result) {
        super.onPostExecute(result);
        
        do {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } while (false);
        
        // Runs even when no copy happened, so the recorder reaches state 2 on empty input too.
        recorder.changeState(2);
    }
    
    @Override
    protected Void doInBackground(String... params) {
        return copyAudioFile(params);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        finishCopy(result);
    }
    
    @Override
    protected void onPreExecute() {
        do {
            if (progressDialog == null) {
                // The null check keeps a second dialog from opening if the task is prepared again
                // while one is shown.
                progressDialog = SlideUtils.showProgressDialog(recorder.mContext, null);
            }
        } while (false);
        super.onPreExecute();
    }
    

}
