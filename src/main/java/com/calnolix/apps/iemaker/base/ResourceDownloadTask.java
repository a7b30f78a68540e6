/*
 * Feeds picked resources into a SlideEditorBase on a background thread under a progress dialog,
 * moving the editor to each page as it is filled. Resource i goes to page startIndex + i, and
 * publishProgress hands i back to the UI thread for onPageChanged.
 */
package com.calnolix.apps.iemaker.base;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galtalin.client.pojo.ResourceInfo;

import java.util.ArrayList;

public class ResourceDownloadTask extends
	AsyncTask<Void, Integer, Void> {
    final SlideEditorBase host;

    private ProgressDialog progressDialog;

    private int startIndex = 0;

    private ArrayList<ResourceInfo> resources = null;

    public ResourceDownloadTask(SlideEditorBase host,
	    int startIndex, ArrayList<ResourceInfo> resources) {
	super();
	this.host = host;
	this.progressDialog = null;
	this.startIndex = startIndex;
	this.resources = resources;
    }

    protected Void downloadResources(Void... params) {
	if (resources != null) {
	    // For example, startIndex 3 with two resources fills pages 3 and 4 and publishes progress
	    // 0 and then 1.
	    for (int i = 0; i < resources.size(); i++) {
		host.onResourcePicked(resources.get(i),
			startIndex + i);
		this.publishProgress(i);
	    }
	} else {
	    return null;
	}
	return null;
    }

    protected void finishDownload(Void v) {
	super.onPostExecute(v);
	// On completion, the editor's pendingEdit flag is cleared and the dialog is closed.
	if (host.pendingEdit) {
	    host.pendingEdit = false;
	}
	if (progressDialog != null) {
	    progressDialog.dismiss();
	    progressDialog = null;
	}
    }

    protected void updateProgress(Integer... values) {
	int index = values[0];
	host.onPageChanged(index, startIndex);
	super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
	return downloadResources(params);
    }

    @Override
    protected void onPostExecute(Void result) {
	finishDownload(result);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	progressDialog = BaseUtils.showProgressDialog(
		host.activity, null);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
	updateProgress(values);
    }
}
