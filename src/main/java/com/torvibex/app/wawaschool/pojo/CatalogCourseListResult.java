/*
 * Binds a course catalog reply: its Model inherits the Pager field and adds a list of
 * CatalogCourseInfo items read under the key SpaceDetialList, spelled as the reply spells it.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * A page of the courses of a catalog, in the model's SpaceDetialList.
 */
public class CatalogCourseListResult extends ModelResult<CatalogCourseListResult.CatalogCourseListModel> {
	public static class CatalogCourseListModel extends Model {
		private List<CatalogCourseInfo> SpaceDetialList;

		public List<CatalogCourseInfo> getSpaceDetialList() {
			return SpaceDetialList;
		}

		public void setSpaceDetialList(List<CatalogCourseInfo> spaceDetialList) {
			SpaceDetialList = spaceDetialList;
		}
	}
}
