/*
 * Holds one week's number, ID and start and end times. The times are raw strings, so nothing
 * parses them or checks that StartTime comes before EndTime. WeekNo is zero until set.
 */
package com.torvibex.app.wawaschool.pojo;

public class WeekInfo {
	private int WeekNo;
	private String Id;
	private String StartTime;
	private String EndTime;
	public String getEndTime() {
		return EndTime;
	}
	public String getId() {
		return Id;
	}
	public String getStartTime() {
		return StartTime;
	}
	public int getWeekNo() {
		return WeekNo;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public void setWeekNo(int weekNo) {
		WeekNo = weekNo;
	}

}
