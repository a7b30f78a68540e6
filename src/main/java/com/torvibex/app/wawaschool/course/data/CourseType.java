/*
 * Two int codes, 0 and 1, tag where a course came from.
 */
package com.torvibex.app.wawaschool.course.data;

public interface CourseType {
	public int COURSE_TYPE_IMPORT = 0; //导入的作品
	public int COURSE_TYPE_LOCAL = 1;  //本地导出的文件
}
