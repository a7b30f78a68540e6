package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

import java.sql.SQLException;

public class AssignmentDao {
    private final OrmLiteDBHelper helper;

    public AssignmentDao(Context context) {
        helper = OrmLiteDBHelper.getInstance(context);
    }

    /** The stored read state of an assignment, or null when none is stored. */
    public AssignmentDTO getAssignmentDTO(String id) throws SQLException {
        return helper.getAssignmentDao().queryForId(id);
    }

    public void addOrUpdateAssignmentDTO(AssignmentDTO dto) {
        try {
            helper.getAssignmentDao().createOrUpdate(dto);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
