package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * A school's grades with their classes (LevelGList), and the teachers' book of the school
 * (TeacherBook), if it has one.
 */
public class SubscribeGradeListResult extends ModelResult<SubscribeGradeListResult.SubscribeGradeListModel> {
	public static class SubscribeGradeListModel extends Model {
		private SubscribeClassInfo TeacherBook;
		private List<SubscribeGradeInfo> LevelGList;

		public SubscribeClassInfo getTeacherBook() {
			return TeacherBook;
		}

		public void setTeacherBook(SubscribeClassInfo teacherBook) {
			TeacherBook = teacherBook;
		}

		public List<SubscribeGradeInfo> getLevelGList() {
			return LevelGList;
		}

		public void setLevelGList(List<SubscribeGradeInfo> levelGList) {
			LevelGList = levelGList;
		}
	}
}
