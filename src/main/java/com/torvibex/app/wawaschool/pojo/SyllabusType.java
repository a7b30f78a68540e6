package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A filter category of the syllabus list (Type 1 to 7) and its values.
 */
public class SyllabusType {
	private int Type;
	private String TypeName;
	private List<TypeName> DetailList;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public List<TypeName> getDetailList() {
		return DetailList;
	}

	public void setDetailList(List<TypeName> detailList) {
		DetailList = detailList;
	}
}
