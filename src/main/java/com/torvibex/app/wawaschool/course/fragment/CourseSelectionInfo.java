/*
 * Holds the public fields of one course selection entry. The class has no behavior, and callers
 * read and write the fields directly.
 */
package com.torvibex.app.wawaschool.course.fragment;

/**
 * 课程选择信息类
 */
public class CourseSelectionInfo {
	
	public int type;
	
	public String description;

	public int count;
	
	public int position;
	
	public String title;
	
	public boolean enabled;
	
	public int status;

	public int configId;

	public boolean haveItem;
}
