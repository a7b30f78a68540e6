/*
 * Posts a map of files to a fixed upload endpoint on a background thread and hands the parsed
 * reply to an UploadCallback on the main thread. onPreExecute may raise a loading dialog, and
 * doInBackground calls FileApi.postFile. onPostExecute or onCancelled dismisses the dialog before
 * the callback runs. The dialog is kept in a field, so later calls reuse or dismiss the same
 * instance.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.edit_templates.EditUtils.UploadCHWResult;
import com.torvibex.app.wawaschool.net.FileApi;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class FileUploadTask extends AsyncTask<Void, Void, String> {
    private Map<String, File> files;
    private String uploadUrl = "http://files.example/Files/Upload/Upload.aspx?ID=UPLOAD_ID_PLACEHOLDER&token=1&flag=zip";
    private Activity activity = null;
    private LoadingDialog loadingDialog = null;
    private UploadCallback callback = null;
    /**
     * The three-argument constructor leaves this true, so a dialog appears unless the caller opts
     * out.
     */
    private boolean showDialog = true;
    private String dialogMessage;

    public FileUploadTask(Activity activity, Map<String, File> files, UploadCallback callback) {
        this.files = files;
        this.activity = activity;
        this.callback = callback;
    }

    public FileUploadTask(Activity activity, Map<String, File> files, UploadCallback callback,
            boolean showDialog, String message) {
        this.files = files;
        this.activity = activity;
        this.callback = callback;
        this.showDialog = showDialog;
        this.dialogMessage = message;
    }

    public Dialog getLoadingDialog(Activity activity) {
        Dialog dialog = null;
        // A new dialog is created only when none exists or the last one is no longer showing;
        // otherwise the visible one is reused.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogHelper.getInstance(activity).showLoadingDialog(0);
        }
        dialog = loadingDialog;
        return dialog;
    }

    public Dialog showLoadingDialog(Activity activity, String text, boolean cancelable) {
        Dialog dialog = getLoadingDialog(activity);
        ((LoadingDialog) dialog).setContent(text);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    protected String uploadFiles(Void... params) {
        String response = null;
        try {
            response = FileApi.postFile(uploadUrl, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.log("postFile", response);
        return response;
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadFiles(params);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancellation, so the callback never
        // runs.
        super.onCancelled();
        if (showDialog) {
            dismissLoadingDialog();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (showDialog) {
            dismissLoadingDialog();
        }

        UploadCHWResult uploadResult = null;
        // A null body, as after an IOException, skips parsing and the callback receives null.
        if (result != null) {
            uploadResult = JSON.parseObject(result, UploadCHWResult.class);
        }
        if (callback != null) {
            callback.onUploadResult(uploadResult);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            // With a message the dialog shows that text and is cancelable; without one, the
            // default dialog is shown as created.
            if (!TextUtils.isEmpty(dialogMessage)) {
                showLoadingDialog(activity, dialogMessage, true);
            } else {
                getLoadingDialog(activity);
            }
        }
    }
}
