/*
 * Saves a recording session off the UI thread: doInBackground runs saveInBackground, which
 * releases the player, sums track durations, writes the course index and slides, optionally moves
 * the session folder to newPath and then reports the result. Reporting goes to the owner's record
 * listener or, if there is none, to the owner's handler as message 507 with a NormalProperty.
 * onPostExecute runs finishSave on the UI thread, which closes the progress dialog once the owner
 * is paused.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.io.File;

/**
 * 工程打包任务
 *
 */
class SaveProjectTask extends AsyncTask<Void, Integer, Void> {
    final LessonRecorder owner;

    String newPath = null;
    String name = null;
    String description = null;

    public SaveProjectTask(LessonRecorder owner, String newPath, String name, String description) {
        super();
        this.owner = owner;
        this.newPath = newPath;
        this.name = name;
        this.description = description;
    }

    protected Void saveInBackground(Void... params) {
        if (owner.player != null) {
            owner.releasePlayer();
        }

        // 计算总时间
        long totalDuration = 0;
        // Total duration is the sum of every track's mDuration, e.g. tracks of 3000 and 4500 give
        // 7500; an empty track list gives 0.
        for (int ix = 0; ix < owner.tracks.size(); ix++) {
            totalDuration += owner.tracks.get(ix).mDuration;
        }

        owner.slideExporter.writeCourseIndex(owner.sessionName, owner.items, owner.tracks, totalDuration, name, description);

        String mOldSessionName = owner.slideExporter.getDirectory();
        // Slides are saved into the directory the exporter reports after the course index was
        // written.
        owner.saveSlides(mOldSessionName);

        // 处理 normal 属性
        NormalProperty normalProperties = new NormalProperty(owner.sessionDir, owner.sessionName, null, totalDuration,
                System.currentTimeMillis());

        String oriPath = owner.baseDir;

        if (!TextUtils.isEmpty(newPath)) {
            // One trailing separator is removed from both paths so the equality test compares like
            // with like, e.g. "/a/b/" becomes "/a/b"; owner.sessionDir stays trimmed afterwards.
            if (newPath.endsWith(File.separator)) {
                newPath = newPath.substring(0, newPath.length() - 1);
            }
            if (owner.sessionDir.endsWith(File.separator)) {
                owner.sessionDir = owner.sessionDir.substring(0, owner.sessionDir.length() - 1);
            }
            if (!owner.sessionDir.equals(newPath)) {
                // 将工程文件夹移动到新路径
                File oriFile = new File(owner.sessionDir);
                File dstFile = new File(newPath);
                // renameTo returns false rather than throwing when the move cannot be done; in
                // that case newPath falls back to the session folder.
                if (oriFile.renameTo(dstFile)) {
                    normalProperties.mPath = newPath;
                    File file = new File(newPath);
                    String basePath = file.getParent();
                } else {
                    newPath = owner.sessionDir;
                }
            }
        }
        // The listener gets the same folder as the 507 message: the new path once the folder was
        // moved there, else the session folder.
        if (owner.recordListener != null) {
            owner.recordListener.onSaveComplete(normalProperties.mPath, owner.sessionName, totalDuration, System.currentTimeMillis());
        }
        else {
            // 保存工程
            Message msg = new Message();
            msg.what = 507;
            msg.obj = normalProperties;
            owner.handler.sendMessage(msg);
        }

        // Set after the result is reported; WaitForTasksRunnable reads this flag to decide whether
        // it closes the dialog.
        owner.saved = true;

        return null;
    }

    protected void finishSave(Void result) {
        super.onPostExecute(result);
        // Acts only once paused has been set by WaitForTasksRunnable; if tasks were still pending,
        // that runnable closes the dialog instead when they finish.
        if (owner.paused) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
                owner.progressDialog = null;
                // Here the done message is only sent when a dialog was still open.
                if (owner.saveOnStop) {
                    owner.sendDoneMessage();
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSave(result);
    }

}
