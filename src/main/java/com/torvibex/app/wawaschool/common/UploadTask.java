/*
 * Uploads a resource on a background thread. The file at the parameter's path is zipped, and the
 * zip's path and size are written back into the same parameter. That parameter is then sent to the
 * upload API. The returned course list, or null, goes to the callback on the main thread.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.os.AsyncTask;

import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UserApis;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.File;
import java.util.List;

class UploadTask extends AsyncTask<Void, Void, List<CourseData>> {

	UploadParameter parameter = null;
    ResultCallback callback = null;

	Activity activity = null;

	public UploadTask(Activity activity, UploadParameter parameter,
                      ResultCallback callback) {
		this.activity = activity;
		this.parameter = parameter;
		this.callback = callback;
	}

	protected List<CourseData> uploadInBackground(Void... params) {
		List<CourseData> resList = null;

		// Gives up before zipping when either input is missing, and the callback still runs, with
		// null.
		if (activity == null || parameter == null)
			return resList;

		File file = new File(parameter.getFilePath());

		try {
			File zipFile =  ResourceUploader.zipFile(file,parameter.getFileName()
					);

			if (zipFile.exists()) {
                String zipPath = zipFile.getPath();
                // The length is read from the zip after packing, so the upload reports the
                // compressed size, not the source file's size.
                long zipSize = new File(zipPath).length();
                parameter.setZipFilePath(zipPath);
                parameter.setSize(zipSize);
                resList = UserApis.uploadResource(activity, parameter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resList;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void deliverResult(List<CourseData> data) {
		super.onPostExecute(data);

		// The callback is optional, and without one the result is dropped.
		if ( callback != null) {
			callback.onResult(data);
		}
	}

	@Override
	protected List<CourseData> doInBackground(Void... params) {

		return uploadInBackground(params);
	}

	@Override
	protected void onPostExecute(List<CourseData> data) {

		deliverResult(data);
	}
}
