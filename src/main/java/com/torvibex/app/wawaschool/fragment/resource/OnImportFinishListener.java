/*
 * Callback that receives the LocalCourseInfo produced when an import finishes.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

public interface OnImportFinishListener {
	void onImportFinish(LocalCourseInfo localCourseInfo);
}
