/*
 * Plain bean holding an id and a title string, with matching getters and setters and no
 * validation.
 */
package com.torvibex.app.wawaschool.pojo;

public class Handout {
	
	private String Id;
	private String Title;
	
	public String getId() {
		return Id;
	}
	public String getTitle() {
		return Title;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
