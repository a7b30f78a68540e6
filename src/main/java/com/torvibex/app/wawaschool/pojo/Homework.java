/*
 * Plain bean holding three strings, an id, a resource id and a title, each set and read through
 * its own setter and getter with no checks.
 */
package com.torvibex.app.wawaschool.pojo;

public class Homework {
	
	private String Id;
	private String ResId;
	private String Title;
	public String getId() {
		return Id;
	}
	public String getResId() {
		return ResId;
	}
	public String getTitle() {
		return Title;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setResId(String resId) {
		ResId = resId;
	}
	public void setTitle(String title) {
		Title = title;
	}

}
