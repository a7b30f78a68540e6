package com.torvibex.app.wawaschool.pojo;

/**
 * A class, or the teachers' book of a school, in a school's subscription list. Type 1 is a school
 * book, any other type a class (2 is shown as a class too); Isjoin says whether the member is in
 * it.
 */
public class SubscribeClassInfo {
	private String ClassId;
	private String ClassMailListId;
	private String ClassName;
	private String GroupId;
	private String HeadPicUrl;
	private int Type;
	private boolean Isjoin;

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getClassMailListId() {
		return ClassMailListId;
	}

	public void setClassMailListId(String classMailListId) {
		ClassMailListId = classMailListId;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getHeadPicUrl() {
		return HeadPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		HeadPicUrl = headPicUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public boolean getIsjoin() {
		return Isjoin;
	}

	public void setIsjoin(boolean isjoin) {
		Isjoin = isjoin;
	}

	public boolean isSchool() {
		return Type == 1;
	}

	public boolean isClass() {
		return !isSchool();
	}
}
