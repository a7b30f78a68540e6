/*
 * Holds one shared item's parties, date, content, integer Type and DocContentClass list as public
 * fields.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class ShareItem {
    public String Content, FromId, FromName, Id, ToId, ToName;
	public String Date;
	public String HeaderPic;
    public List<DocContentClass> DocContentList;
	public int Type;
	public String MemberId, MemberName;
}
