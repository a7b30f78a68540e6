/*
 * Packs a resource into a zip in the temp folder and starts its upload in the background. The zip
 * has to exist before the upload step reads its path and size.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.torvibex.app.wawaschool.course.data.UploadParameter;

import java.io.File;
import java.io.IOException;

public class ResourceUploader {

	public static void uploadResource(Activity activity, UploadParameter parameter,
                              ResultCallback callback) {

		// execute() runs the zip-and-upload steps off the main thread and hands the result to
		// callback on the main thread.
		new UploadTask(activity, parameter, callback).execute();
	}

	// Zips the source file into the temp folder; returns null if zipping fails.
	static File zipFile(File sorceFile, String fileName) {

		String name = fileName + ".zip";
		boolean ret = false;
		File zipFile = null;

		// Picks a name not yet used in the temp folder, so an existing zip is normally not
		// overwritten.
		name = FileUtils.getAvailableFileName(name, FileUtils.TEMP_FOLDER, ".zip");
		zipFile = new File(FileUtils.TEMP_FOLDER, name);
		File fileTempFloder = new File(FileUtils.TEMP_FOLDER);

		if (!fileTempFloder.exists()) {
			fileTempFloder.mkdirs();
		}
		if (zipFile.exists()) {
			zipFile.delete();
		}
		try {
			zipFile.createNewFile();
			ret = FileUtils.zip(sorceFile, zipFile);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure or an exception, the partial zip is deleted, so callers get either a finished
		// file or null.
		if (!ret) {
			if (zipFile.exists()) {
				zipFile.delete();
			}
			zipFile = null;
		}
		return zipFile;
	}

}
