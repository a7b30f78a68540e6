/*
 * Holds one friend request as a bean. CheckState stays a bare int, so any code that shows or
 * answers the request compares it against those numbers itself.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A friend request. CheckState 0 waits for an answer, 1 was accepted and 2 refused.
 */
public class PersonalContactsNewFirend {
	private String Id;
	private String ApplyJoinName;
	private String HeadPicUrl;
	/**
	 * An int field defaults to 0, so a request whose CheckState was never set reads as still
	 * waiting.
	 */
	private int CheckState;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getApplyJoinName() {
		return ApplyJoinName;
	}

	public void setApplyJoinName(String applyJoinName) {
		ApplyJoinName = applyJoinName;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public int getCheckState() {
		return CheckState;
	}

	public void setCheckState(int checkState) {
		CheckState = checkState;
	}
}
