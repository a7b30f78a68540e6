package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A parent-child binding from a RelationList reply. RelationType 1 is the mother and 2 the father;
 * State 0 waits for the child's answer, 1 is bound and 3 was refused.
 */
public class RelationInfo implements Serializable {
	private String Id;
	private String ChildId;
	private String ChildRealName;
	private String ParentRealName;
	private int RelationType;
	private int State;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getChildId() {
		return ChildId;
	}

	public void setChildId(String childId) {
		ChildId = childId;
	}

	public String getChildRealName() {
		return ChildRealName;
	}

	public void setChildRealName(String childRealName) {
		ChildRealName = childRealName;
	}

	public String getParentRealName() {
		return ParentRealName;
	}

	public void setParentRealName(String parentRealName) {
		ParentRealName = parentRealName;
	}

	public int getRelationType() {
		return RelationType;
	}

	public void setRelationType(int relationType) {
		RelationType = relationType;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}
}
