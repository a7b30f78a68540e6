/*
 * Uploads the SendActivity's attachment files in the background. onPreExecute shows the activity's
 * progress bar, doInBackground posts the file map to a fixed upload URL through FileApi, and the
 * response string is parsed into EditUtils.UploadCHWResult and stored on the activity. When it
 * finishes, the task clears activity.mUploadAttachmentTask; when cancelled, it clears that field
 * only if it is still the current task.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.os.AsyncTask;

import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.FileApi;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

class SendAttachmentUploadTask extends AsyncTask {
    private Map<String, File> files;
    private String uploadUrl;

    final  SendActivity activity;


    public SendAttachmentUploadTask(SendActivity activity, Map<String, File> files) {
        this.activity = activity;
        uploadUrl = "https://file.upload-service.example/Files/Upload/Upload.aspx?ID=YOUR_UPLOAD_ID&token=1&flag=zip";
        this.files = files;
    }
    /**
     * An IOException from FileApi.postFile is printed and yields null, which later stores a null
     * UploadCHWResult on the activity.
     */
    protected String uploadFile(Void... removeAll) {
        String result = null;
        try {
            result = FileApi.postFile(this.uploadUrl, this.files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.print("postFile", result);
        return result;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressBar();
    }

    @Override
    protected Object doInBackground(Object... voids) {
        return uploadFile();
    }

    /**
     * //doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
     * 这里的result就是上面doInBackground执行后的返回值，所以这里是"执行完毕"
     */
    protected void onPostExecute(Object result) {
        handleUploadResult((String) result);
    }

    /**
     * Runs on the UI thread via onPostExecute. Any failure, whether a null response or JSON that
     * fails to parse, overwrites activity.mUploadCHWResult with null rather than keeping an
     * earlier result.
     */
    protected void handleUploadResult(String result) {
        super.onPostExecute(result);
        activity.mUploadAttachmentTask = null;
        activity.hideProgressBar();
        EditUtils.UploadCHWResult mUploadCHWResult = null;
        if (result != null) {
            try {
                mUploadCHWResult = JSON.parseObject(result, EditUtils.UploadCHWResult.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.mUploadCHWResult = mUploadCHWResult;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The progress bar is hidden only when no other upload task has taken this one's place.
        if (activity.mUploadAttachmentTask == this) {
            activity.mUploadAttachmentTask = null;
        }
        if (activity.mUploadAttachmentTask == null) {
            activity.hideProgressBar();
        }
    }
}
