package com.torvibex.app.wawaschool.pojo;

/**
 * A news item of a school space; HasRead turns true once the member has opened it.
 */
public class NewsClass {
	public String Id, SchoolId, Title, Content, PicUrl, Time;
	public boolean HasRead;
}
