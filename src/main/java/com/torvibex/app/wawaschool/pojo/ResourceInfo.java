package com.torvibex.app.wawaschool.pojo;

/**
 * A local file offered for import, and whether the user has ticked it.
 */
public class ResourceInfo {
	private String FilePath;
	private boolean Selected;

	public String getFilePath() {
		return FilePath;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

	public ResourceInfo(String filePath, boolean selected) {
		FilePath = filePath;
		Selected = selected;
	}
}
