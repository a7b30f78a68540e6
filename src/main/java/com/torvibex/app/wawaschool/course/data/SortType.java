/*
 * Two int codes, 0 and 1, select sorting by name or by date.
 */
package com.torvibex.app.wawaschool.course.data;

public interface SortType {
	int SORT_TYPE_NAME = 0;
	int SORT_TYPE_DATE = 1;
}
