/*
 * Holds one contact entry as a plain bean. Each field is set and read only through its own getter
 * and setter with no checks, so a field the reply never filled stays null.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A friend in the member's personal contacts; FirstLetter sorts the list.
 */
public class PersonalContacts {
	/**
	 * Id and MemberId are separate fields, so code that acts on the friend must pick the right
	 * one.
	 */
	private String Id;
	private String MemberId;
	private String Nickname;
	/**
	 * Both NoteName and Nickname are kept, and nothing here falls back from one to the other when
	 * either is null.
	 */
	private String NoteName;
	private String HeadPicUrl;
	private String FirstLetter;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getNoteName() {
		return NoteName;
	}

	public void setNoteName(String noteName) {
		NoteName = noteName;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public String getFirstLetter() {
		return FirstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		FirstLetter = firstLetter;
	}
}
