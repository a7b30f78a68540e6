package com.torvibex.app.wawaschool.pojo;

/**
 * A school the member can subscribe to; IsAttention says whether they follow it, UnreadCount how
 * many of its news they have not read.
 */
public class SubscriptionSchool {
	public String SchoolId, SchoolName, SchoolLogo;
	public boolean IsAttention;
	public int UnreadCount;
}
