package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.slide.SlideLauncher;

/**
 * Starts the attachment flow of a homework, a day review or a home-school message. The option is
 * the attachment type of SlideLauncher: 0 whiteboard, 1 camera, 2 gallery, 3 drafts. Today's
 * homework is slide type 6, long-term homework type 7, so its result comes back at 106 or 107.
 */
public class HomeworkLauncher {

    public static void launchTodayHomework(Activity activity, int option) {
        SlideLauncher.startAttachmentByType(activity, null, EditUtils.TYPE_HOMEWORK, option);
    }

    public static void launchHomework(Activity activity, int option) {
        SlideLauncher.startAttachmentByType(activity, null, EditUtils.TYPE_LONETERM_HOMEWORK, option);
    }

    public static void startTodayAssignment(Activity activity, Fragment fragment, int option) {
        SlideLauncher.startAttachmentByTypeFromFragment(fragment, EditUtils.TYPE_HOMEWORK, option);
    }

    public static void startLongAssignment(Activity activity, Fragment fragment, int option) {
        SlideLauncher.startAttachmentByTypeFromFragment(fragment, EditUtils.TYPE_LONETERM_HOMEWORK, option);
    }

    public static void enterWawaComment(Activity activity, Fragment fragment, HomeworkUploadParams params) {
        SlideLauncher.showAttachmentDialogWithParam(activity, fragment, EditUtils.TYPE_COMMENT, params);
    }

    public static void enterHomeSchoolMessage(Activity activity, Fragment fragment, HomeworkUploadParams params) {
        SlideLauncher.showAttachmentDialogWithParam(activity, fragment, EditUtils.TYPE_MESSAGE, params);
    }
}
