/*
 * Shared base for the detail screens. Each subclass loads one item's data into the list, and this
 * base downloads an attached file through DetailLoadTask and then opens it in SlideActivity.
 * loadFile records the editable flag and the selected position, and openSlide reads both later,
 * when the task finishes. openSlide also asks the subclass for share data at that position. Only
 * one download runs at a time, because the task itself clears loadTask when it ends or is
 * cancelled.
 */
package com.torvibex.app.wawaschool.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

public abstract class BaseDetailHelper {
	protected Activity activity = null;
	protected ListView listView = null;
	protected boolean editable = false;
	
	/**
	 * Package-visible so DetailLoadTask can reset it to null when it finishes or is cancelled;
	 * while it is non-null, further loadFile calls start nothing.
	 */
	DetailLoadTask loadTask = null;

	/**
	 * params is accepted but not kept here; each subclass checks its type and stores its own copy.
	 */
	public BaseDetailHelper(Activity context, ListView detailList,
			Serializable params) {
		activity = context;
		listView = detailList;
	}

	public abstract void loadData();

	public abstract void sendUpload(Serializable params);

	public abstract ShareParams getShareParams(int i);

	/**
	 * Keeps only the text before the first T, for example "abcTxyz" becomes "abc"; null and
	 * strings without a T are returned unchanged.
	 */
	public String trimDate(String datetime) {
		if (datetime != null && datetime.contains("T")) {
			datetime = datetime.substring(0, datetime.indexOf("T"));
		}
		return datetime;
	}

	/**
	 * editable and position are stored even when a download is already running, so the running
	 * task opens the slide with these latest values.
	 */
	public void loadFile(String url, boolean editable, View loadView, int position) {
		this.editable = editable;
		this.selectedPosition = position;
		if (loadTask == null) {
			loadTask = new DetailLoadTask(this, url, loadView);
			loadTask.execute();
		}
	}
	
	protected int selectedPosition = 0;
	
	/**
	 * Called by DetailLoadTask on the UI thread once the file exists locally, and skipped if the
	 * activity is finishing; the slide screen reports back to onActivityResult with request code
	 * 112.
	 */
	final void openSlide(String filePath) {
		if (!activity.isFinishing()) {
			final Intent intent = new Intent();
			intent.setClass(activity, SlideActivity.class);

			final Bundle bundle = new Bundle();

			ShareParams shareParams = getShareParams(selectedPosition);
			if (shareParams != null) {
				bundle.putSerializable("share_info", shareParams);
			}
			
			bundle.putString("root_path", StorageConstants.draftDir);
			bundle.putString("src_file_path", filePath);
			bundle.putBoolean("editable", editable);

			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 112);
		}
	}

	public abstract void refresh();

	public abstract Serializable getReplayParams();

	public static class DetailParams implements Serializable {
		public String mId = "";
		public String mSchoolId = "";
		
		
	}
	
}
