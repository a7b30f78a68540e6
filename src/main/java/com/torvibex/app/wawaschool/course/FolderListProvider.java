/*
 * Builds the folder choices for the save dialog. The default course root comes first, followed by
 * the parent folder of each stored type-1 course that still exists on disk and that the activity
 * does not report as a merged path. The root entry is added before the database query, so a
 * database error is printed and the list still holds at least the default folder.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.GetFolderListHandler;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class FolderListProvider implements GetFolderListHandler {
	final MergeActivity activity;
	FolderListProvider(MergeActivity activity) {
		this.activity = activity;
	}
	@Override
	public ArrayList<NormalProperty> getFolderList() {
		ArrayList<NormalProperty> result = new ArrayList<NormalProperty>();
		// Cuts the final character of courseRootDir, such as a trailing separator, so the root can
		// match stored parent paths that lack it.
		String dirPath = FileUtils.courseRootDir.substring(0, FileUtils.courseRootDir.length()-1);
		result.add(new NormalProperty(dirPath, activity.getString(R.string.default_coursefolder), null, 0, 0));
		try {
			List<LocalCourseDTO> courses = activity.courseDao.getLocalCoursesByType(1);
			if (courses != null && courses.size() > 0) {
				for (LocalCourseDTO course : courses) {
					if (course != null) {
						String title = null;
						String path = course.getmParentPath();
						// Courses kept directly in the root are skipped because the root is
						// already the first entry.
						if (!path.equals(dirPath)) {
							if (new File(path).exists() && !activity.isMergedPath(path)) {
								title = FileUtils.getFileNameOnly(path);
								int count = new File(path).listFiles().length;
								NormalProperty item = new NormalProperty(path, title, null, 0, 0);
								if (result == null) {
									result = new ArrayList<NormalProperty>();
								}
								
								result.add(item);
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
