/*
 * Groups a list of CourseInfo records under a name and an integer type code. getList returns the
 * stored list itself, so edits made through it change this object.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpCourseInfo implements Serializable{
	private String helpName;
	private int helpType;
	private ArrayList<CourseInfo> list;
	public String getHelpName() {
		return helpName;
	}
	public int getHelpType() {
		return helpType;
	}
	public ArrayList<CourseInfo> getList() {
		return list;
	}
	public void setHelpName(String helpName) {
		this.helpName = helpName;
	}
	public void setHelpType(int helpType) {
		this.helpType = helpType;
	}
	public void setList(ArrayList<CourseInfo> list) {
		this.list = list;
	}
	
}
