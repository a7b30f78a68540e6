/*
 * Posts the given files to a fixed file upload URL on a background thread while the activity shows
 * its loading view. On the UI thread, the response text is parsed into an UploadCHWResult and
 * handed to the activity, or a failure toast is shown when nothing came back. Finishing and
 * cancelling both clear the activity's uploadTask reference and hide the loading view.
 */
package com.torvibex.app.wawaschool.slide;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;

import java.io.File;
import java.io.IOException;
import java.util.Map;

class SlideUploadTask extends AsyncTask<Void, Void, String> {

    final SlideActivity activity;
    private Map<String, File> files;
    private String            uploadUrl = "http://files.edu-platform.example/Files/Upload/Upload.aspx?ID=YOUR_UPLOAD_ID&token=1&flag=zip";

    public SlideUploadTask(SlideActivity activity, Map<String, File> files) {
        super();
        this.activity = activity;
        this.files = files;
    }

    protected String uploadFiles(Void... param) {
        String result = null;
        // An IOException leaves result null, which onUploadFinished treats as a failure; the null
        // is still logged.
        try {
            result = FileApi.postFile(uploadUrl, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.log("postFile", result);
        return result;
    }

    protected void onUploadFinished(String result) {
        super.onPostExecute(result);
        // Cleared before the result is handled, as in onCancelled, so the activity holds no
        // reference to a finished task.
        activity.uploadTask = null;
        activity.hideLoading();
        if (result != null) {
            UploadCHWResult uploadResult = JSON.parseObject(result,
                    UploadCHWResult.class);
            activity.onUploadFinished(uploadResult);
        } else {
            activity.showToast(R.string.upload_failure);
        }
    }

    @Override
    protected String doInBackground(Void... param) {
        return uploadFiles(param);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.uploadTask = null;
        activity.hideLoading();
    }

    @Override
    protected void onPostExecute(String result) {
        onUploadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }
}
