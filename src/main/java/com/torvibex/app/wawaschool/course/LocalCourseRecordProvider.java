/*
 * Supplies the slide activity with its course folder list and course records, reading and writing
 * them through that activity's local course DAO. getFolderList returns the default course folder
 * first, then the parent folders of stored type-1 courses. addPage stores a page's path and parent
 * folder and the activity's orientation, updating the record if one exists. deleteCourse removes
 * the records for a path. SQL errors are printed and swallowed, so callers get a partial list or
 * false instead of an exception.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.NormalPropertyProvider;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class LocalCourseRecordProvider implements NormalPropertyProvider {
    final SlideActivityNew activity;

    LocalCourseRecordProvider(SlideActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        ArrayList<NormalProperty> properties = new ArrayList<NormalProperty>();
        // Drops the last character of the course folder path so it can be compared with stored
        // parent paths, which addPage saves without a trailing separator.
        String path = FileUtils.COURSE_FOLDER_PATH.substring(0, -1 + FileUtils.COURSE_FOLDER_PATH.length());
        properties.add(new NormalProperty(path, this.activity.getString(R.string.default_coursefolder), null, 0L, 0L));
        try {
            // Type 1 is the type addPage stores, so folders of pages saved here are the ones
            // listed.
            List<LocalCourseDTO> listItems = activity.localCourseDao.getLocalCoursesByType(1);
            if (listItems != null && !listItems.isEmpty()) {
                for (LocalCourseDTO courseDto : listItems) {
                    if (courseDto != null) {
                        String paresrPath = courseDto.getmParentPath();
                        // Skips the default folder and folders no longer on disk; a parent folder
                        // shared by several courses gives one entry per course.
                        if (!paresrPath.equals(path) && new File(paresrPath).exists()) {
                            String folder = FileUtils.getFolderName(paresrPath);
                            int count = new File(paresrPath).listFiles().length;
                            NormalProperty property = new NormalProperty(paresrPath, folder, null, 0L, 0L);
                            if (properties == null)
                                properties = new ArrayList<NormalProperty>();
                            properties.add(property);
                        }
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public boolean addPage(String path, String title, long time1, long time2, String sName, String type) {
        if (path != null) {
            // Removes a trailing separator so the stored path and the DAO lookup key match, e.g.
            // "/a/b/" becomes "/a/b" with parent "/a".
            if (path.endsWith(File.separator))
                path = path.substring(0, -1 + path.length());
            String parPath = new File(path).getParentFile().getPath();
            if (parPath.endsWith(File.separator))
                parPath = parPath.substring(0, -1 + parPath.length());
            LocalCourseInfo courseDto = new LocalCourseInfo(path, parPath, time1, System.currentTimeMillis(), 1, sName, type);
            courseDto.mParentPath = parPath;
            // Stores the activity's current orientation with the record.
            courseDto.mOrientation = activity.orientation;

            try {
                List<LocalCourseDTO> listItems = activity.localCourseDao.getLocalCourseByPath(path);
                // An existing record for this path is updated in place; otherwise a new DTO is
                // built from the info and inserted.
                if (listItems != null && !listItems.isEmpty()) {
                    activity.localCourseDao.updateLocalCourse(path, courseDto);
                }else{
                    LocalCourseDTO course = courseDto.toLocalCourseDTO();
                    activity.localCourseDao.addOrUpdateLocalCourseDTO(course);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Returns false in every case, even after a successful write.
        return false;
    }

    @Override
    public boolean deleteCourse(String path) {
        try {
            List<LocalCourseDTO> listItems= activity.localCourseDao.getLocalCourseByPath(path);
            // Deletes by folder only when a lookup by the same path finds at least one record.
            if (listItems != null && !listItems.isEmpty()) {
                activity.localCourseDao.deleteLocalCoursesByFolder(path);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
