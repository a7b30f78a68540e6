package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

/**
 * Copies a picked audio file onto the note's own file, with a progress dialog, then makes the
 * note ready to play (state 2).
 */
class ImportAudioTask extends AsyncTask<String, Void, Void> {
    final AudioRecorder recorder;
    private ProgressDialog progressDialog = null;

    ImportAudioTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = BaseUtils.showProgressDialog(recorder.mContext, null);
    }

    @Override
    protected Void doInBackground(String... params) {
        if (params != null && params.length > 0) {
            BaseUtils.copyFile(new File(params[0]), new File(recorder.mData.mSavePath));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        recorder.changeState(2);
    }
}
