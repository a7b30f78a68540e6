/*
 * Wraps the shared upload manager for one activity. upload2 tells the user whether the upload was
 * accepted, while uploadSilently submits without any UI. Both do nothing for a null parameter.
 */
package com.torvibex.app.wawaschool.course.helper;

import android.app.Activity;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.galtalin.apps.weike.wawaweike.R;

public class UploadHelper {
    private Activity activity;

    public UploadHelper(Activity activity) {
        this.activity = activity;
    }

    public void upload2(UploadParameter param, int homework) {
        if (param != null) {
            // True shows a short "upload" toast; false means the manager refused the upload, and a
            // tip dialog says the course is already uploading.
            if (UploadCourseManager.getDefault(activity).upload(param, homework)) {
                Toast.makeText(activity, activity.getString(R.string.upload), Toast.LENGTH_SHORT).show();
            } else {
                FileUtils.showTipDialog(activity, activity.getString(R.string.course_is_uploading), null);
            }
        }
    }
    
    public void uploadSilently(UploadParameter param, int action) {
        if (param != null) {
            UploadCourseManager.getDefault(activity).upload(param, action);
        }
    }

}
