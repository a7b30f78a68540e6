/*
 * Mutable record for one file or folder entry, holding an id, a path, a display name, a child
 * count and a check flag, set by one of four constructors.
 */
package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.common.FileUtils;

public class FolderInfo {
	public int mId = 0;
	public String mPath = null;
	public String mName = ""; //wawa-school,path值包含name值
	/**
	 * Stays -1 unless the constructor that takes a child count is used.
	 */
	public int mChildCount = -1;
	public boolean mbFolder = true;
	public boolean mIsCheck = false;
	
	public FolderInfo() {
		
	}
	/**
	 * Only this constructor takes the name as given, and mbFolder keeps its default true.
	 */
	public FolderInfo(int Id, String Path, String Name, int nChildCount) {
		mId = Id;
		mPath = Path;
		mName = Name;
		mChildCount = nChildCount;
	}
	
	/**
	 * The name is derived from the path through FileUtils.getFileName, so mPath must be set first.
	 */
	public FolderInfo(int Id, String Path, boolean bFolder) {
		mId = Id;
		mPath = Path;
		mName = FileUtils.getFileName(mPath);
		mbFolder = bFolder;
	}
	
	public FolderInfo(int Id, String Path, boolean bFolder, int nChildCount) {
		mId = Id;
		mPath = Path;
		mName = FileUtils.getFileName(mPath);
		mbFolder = bFolder;
		mChildCount = nChildCount;
	}
}
