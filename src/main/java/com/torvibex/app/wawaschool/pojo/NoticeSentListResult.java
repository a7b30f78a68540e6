package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * A page of the notices the member sent, in the model's SendList.
 */
public class NoticeSentListResult extends ModelResult<NoticeSentListResult.NoticeSentListModel> {
	public static class NoticeSentListModel extends Model {
		private List<Notice> SendList;

		public List<Notice> getSendList() {
			return SendList;
		}

		public void setSendList(List<Notice> sendList) {
			SendList = sendList;
		}
	}
}
