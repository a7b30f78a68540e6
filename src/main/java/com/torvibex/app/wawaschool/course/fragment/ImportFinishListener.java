/*
 * Receives an imported LocalCourseInfo and strips trailing separators from its paths. It then
 * saves the course through the fragment's localCourseDao, tagged with the fragment's sourceType.
 * Finally it appends the course to the in-memory list, opens it and refreshes the adapters.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.fragment.resource.OnImportFinishListener;

import java.io.File;
import java.util.ArrayList;

class ImportFinishListener implements OnImportFinishListener {
    final LocalCourseFragment fragment;

    ImportFinishListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImportFinish(LocalCourseInfo info)
    {
        // A null info does nothing at all.
        if (info != null) {
            String parentPath = info.mParentPath;
            // Only one trailing separator is removed: "/a/b/" becomes "/a/b", while "/a/b//"
            // becomes "/a/b/".
            if (parentPath != null && parentPath.endsWith(File.separator)) {
                parentPath = parentPath.substring(0, parentPath.length() - 1);
            }
            info.mParentPath = parentPath;

            String path = info.mPath;
            if (path != null && path.endsWith(File.separator)) {
                path = path.substring(0, path.length() - 1);
            }
            info.mPath = path;
            LocalCourseDTO dto = info.toLocalCourseDTO();
            dto.setmType(fragment.sourceType);
            if (dto != null) {
                fragment.localCourseDao.addOrUpdateLocalCourseDTO(dto);
            }
            // The list is created on first use, so an import into a fragment that has no courses
            // yet still has a list to add to.
            if (fragment.courses == null) {
                fragment.courses = new ArrayList<>();
            }
            fragment.courses.add(info);
            fragment.openCourseDefault(info);
            fragment.refreshAdapters();
        }
    }
}
