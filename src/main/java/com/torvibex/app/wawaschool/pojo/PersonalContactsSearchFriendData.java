/*
 * Holds one search hit as a bean with the found member's id, name, nickname and picture address,
 * each set and read through its own accessor without checks.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A member found by a friend search.
 */
public class PersonalContactsSearchFriendData {
	private String NewFriendId;
	/**
	 * Name and nickname are separate fields, and either may be null if it was never set.
	 */
	private String NewFriendName;
	private String NewFriendNickName;
	private String HeadPicUrl;

	public String getNewFriendId() {
		return NewFriendId;
	}

	public void setNewFriendId(String newFriendId) {
		NewFriendId = newFriendId;
	}

	public String getNewFriendName() {
		return NewFriendName;
	}

	public void setNewFriendName(String newFriendName) {
		NewFriendName = newFriendName;
	}

	public String getNewFriendNickName() {
		return NewFriendNickName;
	}

	public void setNewFriendNickName(String newFriendNickName) {
		NewFriendNickName = newFriendNickName;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}
}
