/*
 * Saves a merged course in the background. It adds up the track durations, writes the course index
 * through the owner's mergeWriter, and writes a page index when there are pages. It then builds a
 * LocalCourseInfo and inserts or updates the database row for owner.outputDir. All shared data is
 * read from and written to the owning MergeManager. Finally it sets exitRequested, and on the UI
 * thread it closes the progress dialog and leaves the screen once the owner is finished.
 */
package com.torvibex.app.wawaschool.course.save;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.MergeActivity;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

class SaveLocalCourseTask extends AsyncTask<Void, Void, Void>{
    final MergeManager owner;
    String path = null;
    int orientation = 0;
    public SaveLocalCourseTask(MergeManager owner,String path,int orientation){
        this.owner = owner;
        this.path = path;
        this.orientation = orientation;
    }
    ;

    protected void onSaveFinished(Void result) {
        super.onPostExecute(result);
        // The dialog is closed and the screen left only if the owner is finished and still holds a
        // dialog. The cast means owner.context must be a MergeActivity.
        if (owner.finished && owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
            ((MergeActivity) owner.context).onBackPressed();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileUtils.log("writeFileTask", "writeFileTask start");

        // The total duration is the sum of all track durations. For example, tracks of 1000, 2000
        // and 500 give 3500.
        long totalDuration = 0;
        for (int i = 0; i < owner.trackItems.size(); i++) {
            totalDuration += owner.trackItems.get(i).mDuration;
        }

        owner.mergeWriter.writeCourseIndex(owner.outputName, owner.recordItems, owner.trackItems, totalDuration, owner.ownerName, owner.coverPath);

        if (owner.pages != null && owner.pages.size() > 0) {
            PageIndexWriter indexWriter = new PageIndexWriter();
            indexWriter.saveIndex(path, owner.pages);
        }

        // The default parent path is courseDir with one trailing separator removed. For example,
        // "/sdcard/course/" becomes "/sdcard/course".
        String parentPath = "";
        String tempString = FileUtils.courseDir;
        if (tempString.endsWith(File.separator)) {
            tempString = tempString.substring(0, tempString.length() - 1);
        }
        parentPath = tempString;
        LocalCourseInfo courseInfo = new LocalCourseInfo(path, parentPath, totalDuration, System.currentTimeMillis(), 1, owner.ownerName, owner.coverPath);
        courseInfo.mOrientation = orientation;
        // When a path is given, the path and its parent replace the defaults. For example,
        // "/a/b/c/" gives the path "/a/b/c" and the parent "/a/b".
        if (!TextUtils.isEmpty(path)) {
            //取得真实路径
            if (path.endsWith(File.separator)) {
                path = path.substring(0, path.length() - 1);
            }
            //取得真实路径的父路径
            File file = new File(path);
            parentPath = file.getParent();
            tempString = parentPath;
            if (parentPath.endsWith(File.separator)) {
                tempString = parentPath.substring(0, parentPath.length() - 1);
            }
            courseInfo.mPath = path;
            courseInfo.mParentPath = tempString;
        }

        try {
            // The row is looked up by outputDir. An existing row is updated; otherwise a new DTO
            // is added.
            List<LocalCourseDTO> dtos = owner.courseDao.getLocalCourseByPath(owner.outputDir);
            if (dtos != null && dtos.size() > 0) {
                owner.courseDao.updateLocalCourse(owner.outputDir, courseInfo);
            } else {
                LocalCourseDTO dto = courseInfo.toLocalCourseDTO();
                owner.courseDao.addOrUpdateLocalCourseDTO(dto);
            }
        } catch (SQLException e) {
            // A database failure is only printed, and exitRequested is still set below.
            e.printStackTrace();
        }

        owner.exitRequested = true;

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveFinished(result);
    }

    ;
}
