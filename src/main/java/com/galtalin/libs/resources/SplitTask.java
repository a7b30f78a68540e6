/*
 * Runs a split off the UI thread. onPreExecute shows a progress dialog, the background step drives
 * SectionSplitter through building, splitting, directory creation, file writing and index
 * rendering and posts an empty message with code 2000 to the splitter's handler, and the UI-thread
 * callbacks dismiss the dialog and show a toast when nothing could be split.
 */
package com.galtalin.libs.resources;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.data.SectionData;

import java.util.ArrayList;

//---切割任务---
class SplitTask extends AsyncTask {
    final SectionSplitter splitter;
    ArrayList<RecorderUtils.RecordItem> records = null;                      // 原始记录数据
    ArrayList<RecorderUtils.RecordTrackItem> tracks = null;           // 原始音频数据
    ArrayList<PageInfo> pages = null;                      // 原始页面数据
    ProgressDialog progressDialog = null;

    public SplitTask(final SectionSplitter splitter,
                     ArrayList<RecorderUtils.RecordItem> records,
                     ArrayList<RecorderUtils.RecordTrackItem> recordTracks,
                     ArrayList<PageInfo> pages) {
        this.splitter = splitter;
        this.records = records;
        this.tracks = recordTracks;
        this.pages = pages;

        // Clears any earlier result so getSections returns null until this run assigns one.
        this.splitter.sections = null;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return doSplit((Void[])params);
    }

    protected Boolean doSplit(Void... params) {
        ArrayList<SectionData> sectionList = splitter.buildSectionData(records, tracks);
        // Fewer than two logical sections leave nothing to cut, so the task returns false and the
        // user sees the can-not-separate toast.
        if (sectionList == null || sectionList.size() <= 1) {
            BaseUtils.logDebug("curSection", "cutend");
            return false;
        }

        splitter.sections = splitter.splitSections(records, tracks, pages, sectionList);
        if (splitter.sections == null || splitter.sections.size() <= 0) {
            BaseUtils.logDebug("curSection", "cutend");
            return false;
        }

        // The order matters: createSectionDirs sets every section's dir used by the next two
        // steps, and writeSections adjusts the track durations that renderSections then sums.
        splitter.createSectionDirs(splitter.baseName);
        splitter.writeSections();
        splitter.renderSections();

        //---通知主线程---
        if (splitter.handler != null) {
            splitter.handler.sendEmptyMessage(2000);
        }

        //---结束---
        return true;
    }

    //主线程通知
    protected void showResult(Boolean result) {
        super.onPostExecute(result);

        //隐藏进度条
        if (progressDialog != null) {
              progressDialog.dismiss();
              progressDialog = null;
           }

        //显示结果
        if (!result) {
              Toast.makeText(splitter.activity, splitter.activity.getString(R.string.can_not_separate),
                      Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask skips onPostExecute after cancellation, so the dialog is dismissed here as
        // well.
        if (progressDialog != null) {
              progressDialog.dismiss();
              progressDialog = null;
           }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Forwards the background result to showResult on the UI thread.
        showResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = BaseUtils.showProgressDialog(splitter.activity, null);
    }
}
