package com.torvibex.app.wawaschool.pojo;

/**
 * A receiver of a notice; IsRead 0 has not read it yet.
 */
public class NoticeReceiver {
	private String MemberName;
	private String HeadUrl;
	private int IsRead;

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getHeadUrl() {
		return HeadUrl;
	}

	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}

	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}
}
