package com.torvibex.app.wawaschool.pojo;

/**
 * A class or a school found by a search. Type 1 is a school, any other type a class; JoinState 0
 * means not joined. Id is the class's entry in the contact book, ClassId the class itself and
 * GroupId its chat group.
 */
public class SearchClassInfo {
	private String Id;
	private String ClassId;
	private String ClassName;
	private String HeadPicUrl;
	private String GroupId;
	private int Type;
	private int JoinState;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getJoinState() {
		return JoinState;
	}

	public void setJoinState(int joinState) {
		JoinState = joinState;
	}

	public boolean hasJoined() {
		return JoinState != 0;
	}

	public boolean isSchool() {
		return Type == 1;
	}

	public boolean isClass() {
		return !isSchool();
	}
}
