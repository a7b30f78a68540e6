/*
 * Pairs a member id and a pager with a list of news items.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class ConsultsList {
	public String MemberId;
	public PagerArgs Pager;
	public List<NewsClass> NewsList;
}
