package com.torvibex.app.wawaschool.pojo;

/**
 * A class or a school found by a search. Type 1 is a school, any other type a class; JoinState 0
 * means not joined.
 */
public class SearchClassInfo {
	private String ClassName;
	private int Type;
	private int JoinState;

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
