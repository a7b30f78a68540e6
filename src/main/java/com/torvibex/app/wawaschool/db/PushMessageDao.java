package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.sql.SQLException;
import java.util.List;

/**
 * The pushed messages, one row a message type. A deleted message keeps its row, marked deleted
 * with no new messages, so that the deletion can be reported.
 */
public class PushMessageDao {
    private final OrmLiteDBHelper helper;

    public PushMessageDao(Context context) {
        helper = OrmLiteDBHelper.getInstance(context);
    }

    private Dao<MessageDTO, Integer> dao() throws SQLException {
        return helper.getMessageDao();
    }

    public void addOrUpdatePushMessage(MessageDTO message) {
        try {
            dao().createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The message of the given type, or null. */
    public MessageDTO getPushedMessage(int type) throws SQLException {
        return dao().queryForId(type);
    }

    public List<MessageDTO> getPushedMessages() throws SQLException {
        return dao().queryForAll();
    }

    /** The messages shown in the WawaTong list, deleted ones included. */
    public List<MessageDTO> getWawaTongPushedMessage() throws SQLException {
        return dao().queryForEq("isWawaTong", 1);
    }

    /** The WawaTong messages whose deleted mark equals the given one. */
    public List<MessageDTO> getWawaTongVisiblePushedMessage(boolean deleted) throws SQLException {
        return dao().queryBuilder().where().eq("isWawaTong", 1).and().eq("deleted", deleted).query();
    }

    /** The messages kept outside the WawaTong list, which count towards the contacts badge. */
    public List<MessageDTO> getContactsPushedMessage() throws SQLException {
        return dao().queryForEq("isWawaTong", 0);
    }

    public void deletePushMessage(MessageDTO message) {
        deletePushMessage(message.getType());
    }

    public void deletePushMessage(int type) {
        try {
            MessageDTO message = getPushedMessage(type);
            if (message != null) {
                message.setDelete(true);
                message.setNewCount(0);
                addOrUpdatePushMessage(message);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
