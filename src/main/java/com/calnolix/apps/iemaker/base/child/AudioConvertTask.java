/*
 * Copies an AudioBox's audio file into the box's cache folder off the UI thread, keeping its
 * extension and using a name from generateUniqueFileName. onPreExecute shows a progress dialog.
 * onPostExecute dismisses it, points the box at the copy when one was made, and calls
 * changeAudioState(2) in every case.
 */
package com.calnolix.apps.iemaker.base.child;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

class AudioConvertTask extends AsyncTask<Void, Integer, String> {
    final AudioBox audioBox;
    private ProgressDialog progressDialog = null;
    
    AudioConvertTask(AudioBox audioboxinst) {
        super();
        audioBox = audioboxinst;
    }
    
    /**
     * Runs on the background thread. A file name without a dot gets an empty extension.
     */
    protected String convertAudio(Void... params) {
        String audiopath = null;
        String audioFileName = BaseUtils.getFileName(audioBox.mAudioFilePath);
        int point = audioFileName.lastIndexOf(".");
        // extname keeps the dot, e.g. "voice.amr" gives ".amr".
        String extname = point >= 0 ? audioFileName.substring(point) : "";
        audioFileName = BaseUtils.generateUniqueFileName(audioFileName, audioBox.mCacheFolder, extname);
        File wavFile = new File(audioBox.mCacheFolder, audioFileName);
        int result = BaseUtils.copyFile(new File(audioBox.mAudioFilePath), wavFile);
        // A negative copyFile result counts as failure, and the null returned leaves
        // mAudioFilePath at the source file.
        if(result>=0) {
            audiopath = wavFile.getPath();
        }
        return audiopath;
    }
    
    protected void onConvertFinished(String path) {
        super.onPostExecute(path);
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(path != null) {
            audioBox.mAudioFilePath = path;
        }
        audioBox.changeAudioState(2);
    }
    
    @Override
    protected String doInBackground(Void... params) {
        return convertAudio(params);
    }
    
    @Override
    protected void onPostExecute(String path) {
        onConvertFinished(path);
    }
    
    @Override
    protected void onPreExecute() {
        // Reuses a dialog that is already open instead of creating a second one.
        if(progressDialog == null) {
            progressDialog = BaseUtils.showProgressDialog(audioBox.mContext, null);
        }
        super.onPreExecute();
    }

}
