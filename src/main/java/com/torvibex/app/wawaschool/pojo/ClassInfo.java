package com.torvibex.app.wawaschool.pojo;

/**
 * One class of a grade, from a ClassList reply.
 */
public class ClassInfo {
	private String Id;
	private String Name;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
