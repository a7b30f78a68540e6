/*
 * Adds school, time, picture and message-count fields to those inherited from Summary.
 */
package com.torvibex.app.wawaschool.pojo;

public class Consults extends Summary {
	public String SchoolId;
	public String Time;
	public String SchoolLogo;
	public String PicUrl;
	public String SchoolName;
	public int MessageCount;
	
}
