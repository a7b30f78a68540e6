/*
 * ORMLite entity for the local_course table, with a database-generated id and plain accessors for
 * each column. LocalCourseDao finds rows by mPath, mParentPath and mType rather than by id. Before
 * saving, it copies a stored id onto a new instance so that createOrUpdate updates that row
 * instead of inserting another.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A local course (type 0) or a course folder (type 1) as stored: a folder row has no course path
 * and the folder as its parent.
 */
@DatabaseTable(tableName = "local_course")
public class LocalCourseDTO {
    /**
     * A new instance holds 0 and is inserted by createOrUpdate; calling setId with a stored id is
     * what turns a save into an update.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Null for a folder row; LocalCourseDao queries for null here to tell folder rows from course
     * rows.
     */
    @DatabaseField
    private String mPath;
    /**
     * Deleting by this value removes the folder's row together with its courses' rows.
     */
    @DatabaseField
    private String mParentPath;
    @DatabaseField
    private long mDuration;
    @DatabaseField
    private long mLastModifiedTime;
    /**
     * Filter of the by-type and by-folder queries; updateLocalCourse keeps the stored value when
     * it rewrites a row from course info.
     */
    @DatabaseField
    private int mType;
    @DatabaseField
    private int mOrientation;
    @DatabaseField
    private String mPoints;
    @DatabaseField
    private String mDescription;
    @DatabaseField
    private int mCurrentPage;
    @DatabaseField
    private int mPageCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmPath() {
        return mPath;
    }

    /**
     * Rewritten on a folder rename by swapping the old folder prefix: "/a/x" under "/a", renamed
     * to "/b", becomes "/b" plus "/x", giving "/b/x".
     */
    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public String getmParentPath() {
        return mParentPath;
    }

    public void setmParentPath(String mParentPath) {
        this.mParentPath = mParentPath;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public long getmLastModifiedTime() {
        return mLastModifiedTime;
    }

    public void setmLastModifiedTime(long mLastModifiedTime) {
        this.mLastModifiedTime = mLastModifiedTime;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    public String getmPoints() {
        return mPoints;
    }

    public void setmPoints(String mPoints) {
        this.mPoints = mPoints;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public void setmCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public int getmPageCount() {
        return mPageCount;
    }

    public void setmPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }
}
