/*
 * Stores editor drafts as rows of the draft table and gives static helpers to save, list and
 * delete them. Each helper gets the table's DAO from the shared database helper on every call.
 * saveDraft can reuse a stored row found by its course file path; listing filters by type and puts
 * the newest edit first; deletion goes by the generated id. Database failures are printed and
 * become null, an empty list or false instead of being thrown.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A saved draft: its title, text, thumbnail and course file, of one of the editors' types.
 */
@DatabaseTable(tableName = "draft")
public class DraftData implements Serializable {
    /**
     * A new draft still holds 0, which matches no stored row, so createOrUpdate inserts it and the
     * database assigns the id.
     */
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String content;
    @DatabaseField
    public String thumbnail;
    @DatabaseField
    public String chw;
    /**
     * Sort key of getAllDraftsInType, largest first.
     */
    @DatabaseField
    public long editTime;
    @DatabaseField
    public boolean uploaded;
    /**
     * Filter value of getAllDraftsInType.
     */
    @DatabaseField
    public int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getChw() {
        return chw;
    }

    public void setChw(String chw) {
        this.chw = chw;
    }

    public static DraftData saveDraft(Context context, String title, String content, String thumbnail,
                                      String chw, long editTime, boolean uploaded, int type) {
        // A null src skips the lookup, so this overload always inserts a new row.
        return saveDraft(context, null, title, content, thumbnail, chw, editTime, uploaded, type);
    }

    /**
     * Stores a draft; when src is the course file of a stored draft, that draft is updated
     * instead. Returns the stored draft, or null when the database fails.
     */
    public static DraftData saveDraft(Context context, String src, String title, String content,
                                      String thumbnail, String chw, long editTime, boolean uploaded, int type) {
        try {
            DraftData draft = null;
            if (src != null) {
                // Matches src against the stored chw column; if several drafts share it, only the
                // first one returned is updated.
                List<DraftData> found = dao(context).queryForEq("chw", src);
                draft = found.isEmpty() ? null : found.get(0);
            }
            if (draft == null) {
                draft = new DraftData();
            }
            // Every field is overwritten, chw included, so an update can move a draft to a new
            // course file: src "a" with chw "b" leaves the row found under "a" holding "b".
            draft.title = title;
            draft.content = content;
            draft.thumbnail = thumbnail;
            draft.chw = chw;
            draft.editTime = editTime;
            draft.uploaded = uploaded;
            draft.type = type;
            // Inserts a new draft and sets its id, or updates the matched row by its id.
            dao(context).createOrUpdate(draft);
            return draft;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The drafts of one type, newest first; empty when the database fails. */
    public static ArrayList<DraftData> getAllDraftsInType(Context context, int type) {
        try {
            // Passing false to orderBy sorts descending, so the latest editTime comes first.
            return new ArrayList<DraftData>(dao(context).queryBuilder()
                    .orderBy("editTime", false).where().eq("type", type).query());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<DraftData>();
        }
    }

    public static boolean deleteDraftById(Context context, int id) {
        try {
            // deleteById returns the number of rows removed; 0 means no draft had that id.
            return dao(context).deleteById(id) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static com.j256.ormlite.dao.Dao<DraftData, Integer> dao(Context context) throws SQLException {
        return OrmLiteDBHelper.getInstance(context).getDraftDao();
    }
}
