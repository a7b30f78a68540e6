/*
 * Groups the fields of one comment with its receiving classes and its paging arguments, all public
 * and set directly without accessors or checks.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * 代表作的评论对象
 */
public class CommentsList {
	public String MemberId;
	public String SchoolID;
	public String ClassId;
	public String ClassMailName;
	public String FromId;
	public String Id;
	public String Roles;
	public String Title;
	public String Content;
	public String CommentsName;
	public String Received_Input;
	public List<ReceiveClass> ReceiveList;
	public PagerArgs Pager;

}
