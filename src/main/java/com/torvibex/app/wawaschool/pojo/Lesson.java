/*
 * Plain bean for one scheduled lesson: its id, day, date, period number, start and end times,
 * course name, read flag and a color value. Nothing is parsed or checked, so Day and No keep
 * whatever ints are set, and ColorValue stays an unparsed string.
 */
package com.torvibex.app.wawaschool.pojo;

public class Lesson {

	private String Id;

	/** 星期几 **/
	private int Day;

	/** 时间 **/
	private String Date;

	/** 上课第几节 **/
	private int No;
	/**
	 * StartTime and EndTime are free-form strings, and nothing checks that the start comes before
	 * the end.
	 */
	private String StartTime;
	private String EndTime;
	private String CourseName;
	private boolean IsRead;

	private String ColorValue;



	public String getId() {
		return Id;
	}
	public int getDay() {
		return Day;
	}
	public String getDate() {
		return Date;
	}
	public int getNo() {
		return No;
	}
	public String getStartTime() {
		return StartTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public String getCourseName() {
		return CourseName;
	}
	public boolean getIsRead() {
		return IsRead;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setDay(int day) {
		Day = day;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setNo(int no) {
		No = no;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	public String getColorValue() {
		return ColorValue;
	}
	public void setColorValue(String colorValue) {
		ColorValue = colorValue;
	}

	
}
