/*
 * Plain data holder for a detail item with its date, header picture, content, id and document
 * content list.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class BaseDetailItem {
	public String Date;
	public String HeaderPic;
	public String Content;
	public String Id;
	public List<DocContentClass> DocContentList;
}
