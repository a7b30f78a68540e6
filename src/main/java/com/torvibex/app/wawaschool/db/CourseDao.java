/*
 * Reads and writes per-course read-state rows through the shared database helper, fetched once in
 * the constructor; lookups pass SQLException to the caller, while saves print it and go on.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.torvibex.app.wawaschool.db.dto.CourseDTO;

import java.sql.SQLException;

public class CourseDao {
    private final OrmLiteDBHelper helper;

    public CourseDao(Context context) {
        helper = OrmLiteDBHelper.getInstance(context);
    }

    /** The stored read state of a course, or null when none is stored. */
    public CourseDTO getCourseDTO(String id) throws SQLException {
        return helper.getCourseDao().queryForId(id);
    }

    public void addOrUpdateCourseDTO(CourseDTO dto) {
        try {
            // createOrUpdate inserts when no row has the DTO's id and updates otherwise, so each
            // course keeps one row.
            helper.getCourseDao().createOrUpdate(dto);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
