/*
 * Runs one course upload on its own thread and mirrors it in the status bar. run posts an ongoing
 * notification tagged with the file path, then calls the manager's uploadToHKServer on this
 * thread. If at least one CourseData comes back, the first one is committed through
 * commitCourseToWawaCourse. finishUpload then either cancels the notification or replaces it with
 * a failure notice, deletes the zip named by the upload parameter, and removes the file path from
 * manager.mThreadList. The Notification and RemoteViews fields are created once and reused, so the
 * failure notice edits the same object the progress notice used.
 */
package com.torvibex.app.wawaschool.course.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.List;

class CourseUploadTask extends Thread {
    final UploadCourseManager manager;
    /**
     * filePath is both the notification tag and the entry removed from manager.mThreadList when
     * the upload ends.
     */
    private String filePath = null;
    private String fileName = null;
    /**
     * Byte counts read when the notification is built; with totalSize 0 the bar is drawn
     * indeterminate and the percent text is empty.
     */
    private long totalSize = 0;
    private long uploadedSize = 0;
    private Notification notification = null;
    private RemoteViews remoteViews = null;
    private UploadParameter uploadParameter;

    public CourseUploadTask(UploadCourseManager uploadCourseManager,
            UploadParameter uploadParameter) {
        manager = uploadCourseManager;
        this.uploadParameter = uploadParameter;
        this.filePath = uploadParameter.getFilePath();
        this.fileName = uploadParameter.getFileName();
    }

    /**
     * Integer percentage, truncated: 1023 of 2048 bytes gives 102300 / 2048 = 49, so "49%". The
     * guard returns an empty string when totalSize is 0 or less or uploadSize is negative, so
     * there is never a division by zero.
     */
    private String formatProgressPercent(long uploadSize, long totalSize) {
        String percent = "";
        if (totalSize > 0 && uploadSize >= 0) {
            percent = (uploadSize * 100 / totalSize) + "%";
        }
        return percent;
    }

    private void showProgressNotification(String id) {
        NotificationManager nm = (NotificationManager) manager.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notification == null) {
            notification = new Notification();
        }

        // The ongoing flag keeps the progress notice from being swiped away while the upload runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = android.R.drawable.stat_sys_upload;

        notification.tickerText = fileName;
        // The content intent wraps an empty Intent, so it names no activity to open.
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(manager.mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;

        if (remoteViews == null) {
            remoteViews = new RemoteViews(manager.mContext.getPackageName(),
                    R.layout.upload_notification);
        }

        remoteViews.setTextViewText(R.id.title, fileName);
        remoteViews.setTextViewText(R.id.progress_text,
                formatProgressPercent(uploadedSize, totalSize));
        remoteViews.setTextViewText(R.id.progress_detail_text,
                formatProgressSize(uploadedSize, totalSize));
        // Sizes are cast to int here, so the bar is only accurate while both values fit in an int;
        // indeterminate is true exactly when totalSize is 0.
        remoteViews.setProgressBar(R.id.progress_bar, (int) totalSize, (int) uploadedSize,
                totalSize == 0);
        remoteViews.setImageViewResource(R.id.icon, android.R.drawable.stat_sys_upload);

        notification.contentView = remoteViews;

        // The tag (the file path) plus the layout id identify this upload's entry, so uploads of
        // different files get separate notifications, and cancelNotification and
        // showFailureNotification address the same entry.
        nm.notify(id, R.layout.upload_notification, notification);
    }

    /**
     * Called once at the end of run whatever the outcome; the zip deletion and the thread-list
     * removal happen for success and failure alike.
     */
    private void finishUpload(String filePath, boolean isSuccess) {
        if (isSuccess) {
            cancelNotification(filePath);
        } else {
            showFailureNotification(filePath);
        }

        // Remove the temporary zip file created for the upload
        if (null != uploadParameter && !TextUtils.isEmpty(uploadParameter.getZipFilePath())) {
            File downloadFile = new File(uploadParameter.getZipFilePath());
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
        }

        // Drops this upload's entry, keyed by file path, from the manager's shared thread list.
        manager.mThreadList.remove(filePath);
    }

    /**
     * Returns "" until at least one byte is reported; otherwise a human-readable uploaded size
     * from Formatter.formatFileSize, followed by " / " and the total size when totalSize is known.
     */
    private String formatProgressSize(long uploadSize, long totalSize) {
        String ret = "";
        if (uploadSize <= 0) {
            return ret;
        }

        final StringBuilder progressSizeText = new StringBuilder();
        progressSizeText.append(Formatter.formatFileSize(manager.mContext, uploadSize));
        if (totalSize > 0) {
            progressSizeText.append(" / ").append(
                    Formatter.formatFileSize(manager.mContext, totalSize));
        }
        ret = progressSizeText.toString();
        return ret;
    }

    /**
     * Reuses the same Notification object and the same tag and id pair, so the failure notice
     * replaces the progress entry in place; auto-cancel lets a tap dismiss it.
     */
    private void showFailureNotification(String id) {
        NotificationManager nm = (NotificationManager) manager.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notification == null) {
            notification = new Notification();
        }

        notification.icon = android.R.drawable.stat_notify_error;
        notification.tickerText = manager.mContext.getString(R.string.upload_failure, fileName);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent();

        notification.setLatestEventInfo(manager.mContext, manager.mContext.getString(
                R.string.upload_failure, fileName), manager.mContext
                .getString(R.string.upload_failed_summary), PendingIntent.getActivity(
                manager.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        nm.notify(id, R.layout.upload_notification, notification);
    }

    /**
     * Uses the same tag and id pair as the progress notice, so only this upload's entry is
     * removed.
     */
    private void cancelNotification(String id) {
        NotificationManager nm = (NotificationManager) manager.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id, R.layout.upload_notification);
    }

    @Override
    public void run() {
        // The progress notice is posted before the blocking upload call, so it is visible while
        // uploadToHKServer runs on this thread.
        showProgressNotification(filePath);

        List<CourseData> courses = manager.uploadToHKServer(uploadParameter);
        // A null or empty result counts as failure; only the first CourseData is committed, using
        // the manager's current mUploadType.
        if (null != courses && courses.size() > 0) {
            manager.commitCourseToWawaCourse(courses.get(0), uploadParameter, manager.mUploadType);
            finishUpload(filePath, true);
        } else {
            finishUpload(filePath, false);
        }
    }
}
