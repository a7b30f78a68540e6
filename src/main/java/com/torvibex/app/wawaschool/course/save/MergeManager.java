/*
 * Merges several recorded courses into one output course folder. Page, audio, video and head
 * images are copied into Audio, Pdf and Video subfolders under new names with an "m" prefix and a
 * counter, and record items, tracks and pages are rewritten to those names. startMerge posts a
 * progress dialog and a MergeTrackTask to the calling thread's looper. That task walks every
 * course through processRecordItem and copyPageResources, which queue copies on a three-thread
 * pool. pendingTasks counts queued copies, and MergeFinishTask waits for it to reach zero before
 * shutting the pool down.
 */
package com.torvibex.app.wawaschool.course.save;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.MergeItemTag;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeManager {

	/**
	 * Builds the output subfolder paths from dir, each ending with a separator so file names can
	 * be appended directly. It then creates the folders, an index builder named after the output
	 * folder at screen size, and the copy pool. It must run on a thread with a looper, because the
	 * handler field is created with it.
	 */
	public MergeManager(Context context, String path, String dir) {
		this.context = context;
		outputDir = dir;
		outputAudioDir = dir + "/Audio/";
		outputPdfDir = dir + "/Pdf/";
		outputVideoDir = dir + "/Video/";
		
		if (mergeWriter == null) {
			outputName = FileUtils.getFolderName(outputDir);
			mergeWriter = new CourseIndexBuilder(this.context,dir, outputName, MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
		}
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		prepareDirs();
		courseDao = new LocalCourseDao(this.context);
	}

	/**
	 * Rewrites one record item's JSON so its file references point at the merged copies, and
	 * returns the item's previous sectionid, or -1 for play items and items without one. Page-like
	 * items (pdfpage, whiteboard, videothumb, audio) advance sectionIndex, copy their page file
	 * from pdfDir, and take the new section as sectionid. For example, with sectionIndex at 2, a
	 * pdfpage "p.jpg" becomes section 3 named "m3-p.jpg". Play items instead use mediaCounter in
	 * the new name. An unknown sortid leaves the item unchanged.
	 */
	int processRecordItem(RecorderUtils.RecordItem item) {
		String value;
		int mediaPos;
		int oldId = -1;

		JSONObject json;
		try {
			json = new JSONObject(item.mJSONString);
			String sortid = json.getString("sortid");
			if (sortid.equals("pdfpage")) {
				sectionIndex++;
				if (!json.isNull("pagename")) {
					value = json.getString("pagename");
					copyFileAsync(pdfDir + value, outputPdfDir + pagePrefix
							+ sectionIndex + "-" + value);
					json.put("pagename", pagePrefix + sectionIndex + "-"
							+ value);
				}
				if (!json.isNull("sectionid"))
					oldId = Integer.valueOf(json.getString("sectionid"));
				json.put("sectionid", sectionIndex);
				item.mJSONString = json.toString();
			} else if (sortid.equals("whiteboard")) {
				sectionIndex++;
				if (!json.isNull("pagename")) {
					value = json.getString("pagename");
					copyFileAsync(pdfDir + value, outputPdfDir + pagePrefix
							+ sectionIndex + "-" + value);
					json.put("pagename", pagePrefix + sectionIndex + "-"
							+ value);
				}
				if (!json.isNull("sectionid"))
					oldId = Integer.valueOf(json.getString("sectionid"));
				json.put("sectionid", sectionIndex);
				item.mJSONString = json.toString();
			} else if (sortid.equals("videothumb")) {
				sectionIndex++;
				if (!json.isNull("pagename")) {
					value = json.getString("pagename");
					copyFileAsync(pdfDir + value, outputPdfDir + pagePrefix
							+ sectionIndex + "-" + value);
					json.put("pagename", pagePrefix + sectionIndex + "-"
							+ value);
				}
				if (!json.isNull("sectionid"))
					oldId = Integer.valueOf(json.getString("sectionid"));
				json.put("sectionid", sectionIndex);
				item.mJSONString = json.toString();
			} else if (sortid.equals("video_play")) {
				value = "";
				mediaPos = 0;
				if (!json.isNull("video_path"))
					value = json.getString("video_path");
				if (!json.isNull("video_position"))
					mediaPos = Integer.valueOf(json.getString("video_position"));

				if (!TextUtils.isEmpty(value)) {
					// Paths starting with "http" are kept and not copied, but still advance
					// mediaCounter; an empty path advances nothing.
					if (!value.startsWith("http")) {
						copyFileAsync(videoDir + value, outputVideoDir
								+ pagePrefix + mediaCounter + "-" + value);
						value = pagePrefix + mediaCounter + "-" + value;
					}
					json.put("video_path", value);
					json.put("video_position", mediaPos);
					item.mJSONString = json.toString();
					mediaCounter++;
				}
			} else if (sortid.equals("audio")) {
				sectionIndex++;
				if (!json.isNull("pagename")) {
					value = json.getString("pagename");
					copyFileAsync(pdfDir + value, outputPdfDir + pagePrefix
							+ sectionIndex + "-" + value);
					json.put("pagename", pagePrefix + sectionIndex + "-"
							+ value);
				}
				if (!json.isNull("sectionid"))
					oldId = Integer.valueOf(json.getString("sectionid"));
				json.put("sectionid", sectionIndex);
				item.mJSONString = json.toString();
			} else if (sortid.equals("audio_play")) {
				value = "";
				mediaPos = 0;
				if (!json.isNull("audio_path"))
					value = json.getString("audio_path");
				if (!json.isNull("audio_position"))
					mediaPos = Integer.valueOf(json.getString("audio_position"));
				if (!TextUtils.isEmpty(value)) {
					if (!value.startsWith("http")) {
						copyFileAsync(videoDir + value, outputVideoDir
								+ pagePrefix + mediaCounter + "-" + value);
						value = pagePrefix + mediaCounter + "-" + value;
					}
					json.put("audio_path", value);
					json.put("audio_position", mediaPos);
					item.mJSONString = json.toString();
					mediaCounter++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oldId;
	}

	private void prepareDirs() {
		FileUtils.createFolder(outputDir);
		FileUtils.createFolder(outputAudioDir);
		FileUtils.createFolder(outputPdfDir);
		FileUtils.createFolder(outputVideoDir);
	}

	/**
	 * Copies a page's image into outputPdfDir under the current sectionIndex unless that copy
	 * already exists. Recorded audio whose source file exists is also copied, with its save path
	 * renamed. Subpages recurse with the same sectionIndex.
	 */
	void copyPageResources(PageInfo old) {
		PageInfo page = old;
		String name = BaseUtils.getFileName(page.path);
		File file = new File(outputPdfDir + pagePrefix + sectionIndex + '-'
				+ name);
		if (!file.exists())
			copyFileAsync(pdfDir + name, outputPdfDir + pagePrefix
					+ sectionIndex + '-' + name);

		// Pages at position 0 are cloned and collected before being renamed
		if (page.position == 0) {
			page = (PageInfo) old.clone();
			pages.add(page);
		}

		// Pages not at position 0 are renamed in place, so the course's own PageInfo objects carry
		// the new names.
		if (name != null)
			page.path = pagePrefix + sectionIndex + '-' + name;
		if (page.name != null) {
			// Non-URL names take the current mediaCounter as prefix without advancing it.
			if (old.name.startsWith("http")) {
				page.name = old.name;
			} else {
				page.name = pagePrefix + mediaCounter + '-' + BaseUtils.getFileName(old.name);
			}
		}

		// Status now holds the new section index.
		page.status = sectionIndex;

		if (page.audioInfo != null && page.audioInfo.getRecorderDatas() != null) {
			ArrayList<AudioRecorderData> listData = page.audioInfo.getRecorderDatas();

			for (int m = 0; m < listData.size(); m++) {
				AudioRecorderData data = listData.get(m);
				if (data.mSavePath != null) {
					File srcFile = new File(audioDir + data.mSavePath);
					File dstFile = new File(outputAudioDir + pagePrefix
							+ sectionIndex + '-' + data.mSavePath);
					if (srcFile.exists()) {
						copyFileAsync(srcFile.getPath(), dstFile.getPath());
						data.mSavePath = dstFile.getName();
					}
				}
			}
		}

		if (old.subPages != null && old.subPages.size() > 0)
			for (PageInfo sub : old.subPages)
				copyPageResources(sub);
	}

	/**
	 * Counts the task before submitting it, so the finish poll cannot see zero while a copy is
	 * still queued. It must not run after MergeFinishTask has cleared the executor.
	 */
	private void submitTask(Runnable r) {
		if (r != null) {
			pendingTasks++;
			executor.submit(r);
		}
	}

	private void postProgressDialog() {
		new Handler().post(new ShowProgressTask(this));
	}

	public void copyFileAsync(String from, String to) {
		submitTask(new CopyFileTask(this, from, to));

	}

	/**
	 * Both runnables go to the calling thread's looper in order, so the dialog is shown before
	 * merging starts, and only after this method returns.
	 */
	public void startMerge(ArrayList<MergeItemTag> courses,
                           final String user_id, final String coverDstPath, final int courseIndex) {
		this.courses = courses;
		ownerName = user_id;
		coverPath = coverDstPath;

		postProgressDialog();
		new Handler().post(new MergeTrackTask(this, courseIndex));

	}

	Context context;
	CourseIndexBuilder mergeWriter = null;

	private final String pagePrefix = "m";
	String currentPath;
	ArrayList<MergeItemTag> courses;
	String ownerName;
	String outputDir, outputAudioDir, outputPdfDir, outputVideoDir, coverPath;
	String audioDir, pdfDir, videoDir;
	String outputName;

	Handler handler = new Handler();
	ExecutorService executor = null;

	ArrayList<RecorderUtils.RecordItem> recordItems = new ArrayList<RecorderUtils.RecordItem>();
	ArrayList<RecorderUtils.RecordTrackItem> trackItems = new ArrayList<RecorderUtils.RecordTrackItem>();
	ArrayList<PageInfo> pages = new ArrayList<PageInfo>();

	/**
	 * Starts at -1 so the first page-like item becomes section 0.
	 */
	int sectionIndex = -1;
	/**
	 * Numbers tracks across all merged courses for their "m<n>-" names.
	 */
	int sectionCounter = 0;

	boolean finished = false;
	boolean exitRequested = false;
	int pendingTasks = 0;
	ProgressDialog progressDialog;

	Runnable finishTask = new MergeFinishTask(this);

	private int mediaCounter = 0;

	LocalCourseDao courseDao;
}
