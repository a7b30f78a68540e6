/*
 * Builds request parameters for a member that carry a role string and a newly created pager.
 */
package com.torvibex.app.wawaschool.pojo;

import android.app.Activity;

import com.torvibex.app.wawaschool.MyApplication;

public class CommonParamsWithRole {
	public String MemberId;
	public String SchoolId;
	public String Role;
	public PagerArgs Pager;

	/**
	 * Takes the role from the application's current user info, or the visitor role turned into a
	 * string when no user info is set, then delegates to the other constructor.
	 */
	public CommonParamsWithRole(Activity aActivity, String aId, int anIndex,int aSize) {
		this(aId, ((MyApplication) aActivity.getApplication()).getUserInfo() != null ? ((MyApplication) aActivity.getApplication()).getUserInfo().getRoles() : String.valueOf(RoleType.ROLE_TYPE_VISITOR), anIndex, aSize);
	}

	public CommonParamsWithRole(String aId, String aRole,int anIndex, int aSize) {
		this.MemberId = aId;
		this.Role = aRole;
		this.Pager = new PagerArgs();
		this.Pager.setPageIndex(anIndex);
		this.Pager.setPageSize(aSize);
	}
}
