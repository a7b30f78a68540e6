/*
 * Holds a number and an update time; Number starts at -1 until it is set.
 */
package com.torvibex.app.wawaschool.pojo;

public class CSNetData {
	public int Number = -1;
	public String UpdateTime;
}
