/*
 * One page of entries for a member, holding its paging arguments and the entry list.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class CSEntryList {
	public String MemberId;
	public PagerArgs Pager;
	public List<CSEntry> List;
}
