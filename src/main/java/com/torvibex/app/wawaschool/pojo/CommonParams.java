/*
 * Builds member request parameters with a new pager taken from the given index and size;
 * VersionCode starts at 1.
 */
package com.torvibex.app.wawaschool.pojo;

public class CommonParams {
	public String MemberId;
	public int VersionCode = 1;
	public String SchoolId;
	public String Role;
	public PagerArgs Pager;

	public CommonParams(String aId, int anIndex, int aSize) {
		this.MemberId = aId;
		this.Pager = new PagerArgs();
		this.Pager.setPageIndex(anIndex);
		this.Pager.setPageSize(aSize);
	}
}
