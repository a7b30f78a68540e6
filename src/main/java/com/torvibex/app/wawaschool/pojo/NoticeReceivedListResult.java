package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * A page of the notices the member received, in the model's ReceiveList.
 */
public class NoticeReceivedListResult extends ModelResult<NoticeReceivedListResult.NoticeReceivedListModel> {
	public static class NoticeReceivedListModel extends Model {
		private List<Notice> ReceiveList;

		public List<Notice> getReceiveList() {
			return ReceiveList;
		}

		public void setReceiveList(List<Notice> receiveList) {
			ReceiveList = receiveList;
		}
	}
}
