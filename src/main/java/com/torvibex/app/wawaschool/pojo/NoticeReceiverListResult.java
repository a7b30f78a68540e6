package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * The receivers of a notice (PersonalList), with how many have read it (ReadNum) and how many not
 * (FalseNum).
 */
public class NoticeReceiverListResult extends ModelResult<NoticeReceiverListResult.NoticeReceiverListModel> {
	public static class NoticeReceiverListModel extends Model {
		private int ReadNum, FalseNum;
		private List<NoticeReceiver> PersonalList;

		public int getReadNum() {
			return ReadNum;
		}

		public void setReadNum(int readNum) {
			ReadNum = readNum;
		}

		public int getFalseNum() {
			return FalseNum;
		}

		public void setFalseNum(int falseNum) {
			FalseNum = falseNum;
		}

		public List<NoticeReceiver> getPersonalList() {
			return PersonalList;
		}

		public void setPersonalList(List<NoticeReceiver> personalList) {
			PersonalList = personalList;
		}
	}
}
