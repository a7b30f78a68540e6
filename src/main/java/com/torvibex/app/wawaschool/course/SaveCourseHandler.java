/*
 * Save-dialog handler for a merge. Saving records the title and thumb id on the activity, then
 * merges from the root path into the new path. If a different folder with the new name already
 * exists, a message is shown and nothing is merged. Discarding goes back.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.SaveHandler;

import java.io.File;

class SaveCourseHandler implements SaveHandler {
	final MergeActivity activity;
	private final String rootPath;
	SaveCourseHandler(MergeActivity activity, String fileDir) {
		this.activity = activity;
		rootPath = fileDir;
	}
	
	public void discard(String path) {
		activity.onBackPressed();
	}

	@Override
	public void saveCourse(String oldPath, String newPath, String title, String thumbId, int orientation) {
		activity.ownerName = title;
		activity.ownerId = thumbId;
		// Both paths lose one trailing separator so "/a/b/" and "/a/b" count as the same target.
		if (oldPath.endsWith(File.separator)) {
			oldPath = oldPath.substring(0, oldPath.length()-1);
		}
		if (newPath.endsWith(File.separator)) {
			newPath = newPath.substring(0, newPath.length()-1);
		}
		// Saving to the course's own path is allowed even though it exists; any other existing
		// path is refused with a file-exists message.
		if (!newPath.equals(oldPath) && new File(newPath).exists()) {
			FileUtils.showMessage(activity, activity.getString(R.string.file_exist, 
					FileUtils.getFileNameOnly(newPath)), null);
		} else {
			activity.performMerge(rootPath, newPath, title, thumbId, orientation);
		}
	}

	public void cancel() {}
}
