/*
 * Holds one grade as a bean: its id and name, plus ClassList with the SubscribeClassInfo entries
 * that sit under it.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A grade of a school and its classes.
 */
public class SubscribeGradeInfo {
	private String LevelGId;
	private String LevelGName;
	private List<SubscribeClassInfo> ClassList;

	public String getLevelGId() {
		return LevelGId;
	}

	public void setLevelGId(String levelGId) {
		LevelGId = levelGId;
	}

	public String getLevelGName() {
		return LevelGName;
	}

	public void setLevelGName(String levelGName) {
		LevelGName = levelGName;
	}

	/**
	 * Returns the stored list without copying it, and null if it was never set.
	 */
	public List<SubscribeClassInfo> getClassList() {
		return ClassList;
	}

	public void setClassList(List<SubscribeClassInfo> classList) {
		ClassList = classList;
	}
}
