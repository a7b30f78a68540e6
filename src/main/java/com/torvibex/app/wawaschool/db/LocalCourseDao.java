package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.sql.SQLException;
import java.util.List;

/**
 * The local courses and course folders. A course is kept by its path (its folder on disk); a
 * folder row has no course path and the folder as its parent.
 */
public class LocalCourseDao {
    private final OrmLiteDBHelper helper;

    public LocalCourseDao(Context context) {
        helper = OrmLiteDBHelper.getInstance(context);
    }

    private Dao<LocalCourseDTO, Integer> dao() throws SQLException {
        return helper.getLocalCourseDao();
    }

    /**
     * Stores a course, replacing the stored row of the same course path (or, for a folder row,
     * of the same folder).
     */
    public void addOrUpdateLocalCourseDTO(LocalCourseDTO dto) {
        try {
            List<LocalCourseDTO> stored = dto.getmPath() != null
                    ? dao().queryForEq("mPath", dto.getmPath())
                    : dao().queryBuilder().where().isNull("mPath").and().eq("mParentPath", dto.getmParentPath()).query();
            if (!stored.isEmpty()) {
                dto.setId(stored.get(0).getId());
            }
            dao().createOrUpdate(dto);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<LocalCourseDTO> getLocalCoursesByType(int type) throws SQLException {
        return dao().queryForEq("mType", type);
    }

    /** The rows of the given type whose parent is the folder, folder rows included. */
    public List<LocalCourseDTO> getLocalCoursesByFolder(int type, String folder) throws SQLException {
        return dao().queryBuilder().where().eq("mType", type).and().eq("mParentPath", folder).query();
    }

    public List<LocalCourseDTO> getLocalCourseByPath(String path) throws SQLException {
        return dao().queryForEq("mPath", path);
    }

    /** Deletes the rows of the course kept in the given folder. */
    public void deleteLocalCoursesByFolder(String path) throws SQLException {
        DeleteBuilder<LocalCourseDTO, Integer> builder = dao().deleteBuilder();
        builder.where().eq("mPath", path);
        builder.delete();
    }

    /** Deletes a folder's row and the rows of all its courses. */
    public void deleteLocalCoursesByParent(String parentPath) throws SQLException {
        DeleteBuilder<LocalCourseDTO, Integer> builder = dao().deleteBuilder();
        builder.where().eq("mParentPath", parentPath);
        builder.delete();
    }

    /** Rewrites the rows of the course at srcPath from the course info; their type stays. */
    public void updateLocalCourse(String srcPath, LocalCourseInfo info) throws SQLException {
        for (LocalCourseDTO stored : getLocalCourseByPath(srcPath)) {
            LocalCourseDTO dto = info.toLocalCourseDTO();
            dto.setId(stored.getId());
            dto.setmType(stored.getmType());
            dao().update(dto);
        }
    }

    /**
     * After a folder is renamed from oldFolder to newFolder: moves the row of the course at
     * coursePath (the folder row when it is null) kept in that folder.
     */
    public void updateLocalCourse(String coursePath, String oldFolder, String newFolder) throws SQLException {
        for (LocalCourseDTO dto : dao().queryForEq("mParentPath", oldFolder)) {
            if (coursePath == null ? dto.getmPath() == null : coursePath.equals(dto.getmPath())) {
                dto.setmParentPath(newFolder);
                if (coursePath != null && coursePath.startsWith(oldFolder)) {
                    dto.setmPath(newFolder + coursePath.substring(oldFolder.length()));
                }
                dao().update(dto);
            }
        }
    }
}
