package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.io.Serializable;

/**
 * A course on the device: its folder (mPath) and the folder it lies in (mParentPath). mType 0 is
 * a recorded course, 1 an imported or merged local one; a row with no mPath stands for an empty
 * folder. mIsCheck and uploadCourseType belong to the screens that select and upload it.
 */
public class LocalCourseInfo implements Serializable {
	public String mPath;
	public String mParentPath;
	public long mDuration;
	public long mLastModifiedTime;
	public int mType;
	public int mOrientation;
	public String mPoints;
	public String mDescription;
	public int mCurrentPage;
	public int mPageCount;
	public boolean mIsCheck;
	public int uploadCourseType;

	public LocalCourseInfo(String path, String parentPath, long duration, long lastModifiedTime,
			int type, String points, String description) {
		mPath = path;
		mParentPath = parentPath;
		mDuration = duration;
		mLastModifiedTime = lastModifiedTime;
		mType = type;
		mPoints = points;
		mDescription = description;
	}

	public LocalCourseInfo(String path, String parentPath, int currentPage, int pageCount,
			long lastModifiedTime, int type) {
		mPath = path;
		mParentPath = parentPath;
		mCurrentPage = currentPage;
		mPageCount = pageCount;
		mLastModifiedTime = lastModifiedTime;
		mType = type;
	}

	/**
	 * A local course (type 1) of pageCount pages.
	 */
	public LocalCourseInfo(String path, String parentPath, int currentPage, int pageCount,
			long lastModifiedTime) {
		this(path, parentPath, currentPage, pageCount, lastModifiedTime, 1);
	}

	public LocalCourseDTO toLocalCourseDTO() {
		LocalCourseDTO dto = new LocalCourseDTO();
		dto.setmPath(mPath);
		dto.setmParentPath(mParentPath);
		dto.setmDuration(mDuration);
		dto.setmLastModifiedTime(mLastModifiedTime);
		dto.setmType(mType);
		dto.setmOrientation(mOrientation);
		dto.setmPoints(mPoints);
		dto.setmDescription(mDescription);
		dto.setmCurrentPage(mCurrentPage);
		dto.setmPageCount(mPageCount);
		return dto;
	}
}
