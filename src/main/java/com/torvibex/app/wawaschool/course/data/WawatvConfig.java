/*
 * Mutable bean pairing an int channel id with a columns string, which start as 0 and null.
 */
package com.torvibex.app.wawaschool.course.data;

public class WawatvConfig {
	int channelId;
	String columns;

	public int getChannelId() {
		return channelId;
	}
	public String getColumns() {
		return columns;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public void setColumns(String columns) {
		this.columns = columns;
	}
}
