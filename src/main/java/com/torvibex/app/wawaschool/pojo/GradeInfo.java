package com.torvibex.app.wawaschool.pojo;

/**
 * One grade of a school, from a GradeList reply.
 */
public class GradeInfo {
	private String Id;
	private String GradeName;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
}
