/*
 * Wraps the recent courses reply: ModelResult carries the model, and the model's single list holds
 * the RecentCourseInfo entries.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * The courses seen lately, in the model's SpaceDetialList.
 */
public class RecentCourseListResult extends ModelResult<RecentCourseListResult.RecentCourseListModel> {
	public static class RecentCourseListModel extends Model {
		private List<RecentCourseInfo> SpaceDetialList;

		/**
		 * Returns the stored list itself, and null if it was never set.
		 */
		public List<RecentCourseInfo> getSpaceDetialList() {
			return SpaceDetialList;
		}

		public void setSpaceDetialList(List<RecentCourseInfo> spaceDetialList) {
			SpaceDetialList = spaceDetialList;
		}
	}
}
