/*
 * Holds one join applicant: an id, a name, a head picture URL, a creation time and an int check
 * state, each reached through plain accessors.
 */
package com.torvibex.app.wawaschool.pojo;

public class Candidate {
	private String Id;
	private String ApplyJoinName;
	private String HeadPicUrl;
	private String CreatedOn;
	/**
	 * Stored as an int, and its setter performs no range check.
	 */
	private int CheckState;

	public String getApplyJoinName() {
		return ApplyJoinName;
	}

	public int getCheckState() {
		return CheckState;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public String getId() {
		return Id;
	}

	public void setApplyJoinName(String applyJoinName) {
		ApplyJoinName = applyJoinName;
	}

	public void setCheckState(int checkState) {
		CheckState = checkState;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public void setId(String id) {
		Id = id;
	}
}
