/*
 * Owns the app's single SQLite database file and hands out ORMLite DAOs for its six entity types.
 * getInstance keeps one helper tied to the application context, so the DAO classes share one
 * connection. Tables are created on first open from the TABLES list. An upgrade reruns that
 * creation, which adds missing tables and leaves existing ones as they are.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;
import com.torvibex.app.wawaschool.db.dto.CourseDTO;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.pojo.DownloadChwDto;

import java.sql.SQLException;

/**
 * The application's database: one table for each stored type, opened once for the application.
 */
public class OrmLiteDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "wawaschool.db";
    /**
     * Raising this runs onUpgrade, which only creates tables that do not exist yet and does not
     * alter existing ones.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * A new stored type must be listed here to get its table on create or upgrade.
     */
    private static final Class<?>[] TABLES = {
            DownloadChwDto.class, MessageDTO.class, DraftData.class, AssignmentDTO.class, CourseDTO.class,
            LocalCourseDTO.class};

    private static OrmLiteDBHelper instance;
    private final Context appContext;

    private OrmLiteDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /** The helper of the running application; a new application gets a new helper. */
    public static synchronized OrmLiteDBHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The contexts are compared by identity, so a different application context gets a new
        // helper.
        if (instance == null || instance.appContext != appContext) {
            instance = new OrmLiteDBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // Because createTableIfNotExists skips tables that already exist, rerunning this
                // from onUpgrade is harmless.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // Rethrown unchecked because this override cannot throw SQLException, so opening the
            // database fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }

    public Dao<DownloadChwDto, String> getDownloadChwDao() throws SQLException {
        // ORMLite's getDao caches a DAO per class, so repeated calls return the same DAO cheaply.
        return getDao(DownloadChwDto.class);
    }

    public Dao<MessageDTO, Integer> getMessageDao() throws SQLException {
        return getDao(MessageDTO.class);
    }

    public Dao<DraftData, Integer> getDraftDao() throws SQLException {
        return getDao(DraftData.class);
    }

    public Dao<AssignmentDTO, String> getAssignmentDao() throws SQLException {
        return getDao(AssignmentDTO.class);
    }

    public Dao<CourseDTO, String> getCourseDao() throws SQLException {
        return getDao(CourseDTO.class);
    }

    public Dao<LocalCourseDTO, Integer> getLocalCourseDao() throws SQLException {
        return getDao(LocalCourseDTO.class);
    }
}
