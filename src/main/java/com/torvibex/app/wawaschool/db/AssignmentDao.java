package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;

import java.sql.SQLException;

public class AssignmentDao {
    private final Context context;

    /** The database is opened on first use, so a fragment may build this before it is attached. */
    public AssignmentDao(Context context) {
        this.context = context;
    }

    /** The stored read state of an assignment, or null when none is stored. */
    public AssignmentDTO getAssignmentDTO(String id) throws SQLException {
        return OrmLiteDBHelper.getInstance(context).getAssignmentDao().queryForId(id);
    }

    public void addOrUpdateAssignmentDTO(AssignmentDTO dto) {
        try {
            OrmLiteDBHelper.getInstance(context).getAssignmentDao().createOrUpdate(dto);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
