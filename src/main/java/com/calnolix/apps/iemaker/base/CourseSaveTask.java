/*
 * Saves a NewSlideEditor's slides on a background thread while a progress dialog shows, then ends
 * the activity with RESULT_OK unless keepEditing is set. The first parameter is the target
 * directory and the optional second is a source course directory. With a source, the slides are
 * saved there, and its PDF, video and cover files plus a new page index are copied into the
 * target, which is then added to the slide host.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.resources2.StringResources;

import java.io.File;
import java.util.ArrayList;

public class CourseSaveTask extends AsyncTask<String, Void, Void> {
    final NewSlideEditor host;

    private ProgressDialog progressDialog;

    protected CourseSaveTask(NewSlideEditor host) {
	super();
	this.host = host;
	this.progressDialog = null;
    }

    private void copyResources(String courseDir, String targetCacheDir) {
	BaseUtils.createDirectory(targetCacheDir);
	String targetPdfDir = BaseUtils.joinPath(targetCacheDir, "/Pdf/");
	String targetVideoDir = BaseUtils.joinPath(targetCacheDir,
		"/Video/");
	BaseUtils.createDirectory(targetPdfDir);
	BaseUtils.createDirectory(targetVideoDir);
	String srcPdfDir = BaseUtils
		.joinPath(courseDir, "/Pdf/");
	String srcVideoDir = BaseUtils.joinPath(courseDir, "/Video/");
	if (new File(srcPdfDir).exists()) {
	    BaseUtils.copyDirectory(new File(srcPdfDir), new File(
		    targetPdfDir));
	}
	if (new File(srcVideoDir).exists()) {
	    BaseUtils.copyDirectory(new File(srcVideoDir), new File(
		    targetVideoDir));
	}

	File srcHead = new File(courseDir, "head.jpg");
	if (srcHead.exists()) {
	    // 封面图作为第一页的图片
	    String targetPdfName = "pdf_page_" + 1 + ".jpg";
	    // The copied cover ends up as pdf_page_1.jpg in the target root.
	    File targetHead = new File(targetCacheDir, targetPdfName);
	    BaseUtils.copyFile(srcHead, targetHead);
	}
	// The index is built from the editor's current pageList, not read from the source.
	PageIndexWriter pageIndexWriter = new PageIndexWriter();
    pageIndexWriter.saveIndexWithAudio(targetCacheDir, host.pageList,false);
	if(host.slideHost != null) {
		host.slideHost.addCourse(targetCacheDir);
	}
    }

    protected Void saveSlides(String... params) {
	// 要保存课件的目录
	String saveDir = params[0];
	// With no target given, a default folder is created under the first entry of the host's folder
	// list. Without a slide host or folders, saveDir stays null.
	if (saveDir == null) {
	    String defaultName = host.activity.getString(StringResources.new_slide);
	    if (host.slideHost != null) {
		ArrayList<NormalProperty> files = host.slideHost
			.getFolderList();
		if (files != null && files.size() > 0) {
		    // 在第一个目录下创建不重名的新目录
		    String parent = files.get(0).mPath;
		    String defaultDir = BaseUtils.generateUniqueFileName(
			    defaultName, parent, null);
		    saveDir = BaseUtils.joinPath(parent, defaultDir);
		}
	    }
	}
	// 原始的课件目录
	String sourceDir = null;
	if (params.length > 1) {
	    sourceDir = params[1];
	}
	// Polls every 200 ms on this background thread until the editor's pending task count reaches
	// zero, so saving starts only after those tasks end.
	while (host.pendingTaskCount > 0) {
	    try {
		Thread.sleep(200);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }

	}
	if (sourceDir != null) {
	    // Saving into the source first means the files copied below reflect the current slides.
	    host.saveSlideToPath(sourceDir, true);
	    // 首先删除要保存的目录
	    if (saveDir != null && new File(saveDir).exists()) {
		BaseUtils.deleteDirectory(saveDir);
	    }
	    // 拷贝资源
	    if (saveDir != null) {
		copyResources(sourceDir, saveDir);
	    }
	} else {
	    host.saveSlideToPath(saveDir, false);
	}
	return null;
    }

    protected void finishSave(Void v) {
	super.onPostExecute(v);
	if (progressDialog != null) {
	    progressDialog.dismiss();
	    progressDialog = null;
	}
	if (!host.keepEditing) {
	    host.activity.setResult(Activity.RESULT_OK);
	    host.activity.finish();
	}
    }

    @Override
    protected Void doInBackground(String... params) {
	return saveSlides(params);
    }

    @Override
    protected void onPostExecute(Void result) {
	finishSave(result);
    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();
	// The dialog opens on the UI thread before the background work starts and is closed in
	// finishSave.
	progressDialog = BaseUtils.showProgressDialog(host.activity, null);
    }
}
