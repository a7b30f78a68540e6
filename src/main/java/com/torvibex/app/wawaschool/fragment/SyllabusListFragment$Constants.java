/*
 * Shared argument keys and codes for the syllabus list: the bundle keys it reads at start-up, the
 * upload and review mode values, and the three scope values that pick its endpoints.
 */
package com.torvibex.app.wawaschool.fragment;

public interface SyllabusListFragment$Constants {
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_SCOPE = "scope";
	public static final String EXTRA_SCHOOL_ID = "schoolId";
	public static final String EXTRA_IS_PICK = "is_pick";
	public static final String EXTRA_TYPE_CODE = "typeCode";

	public static final int UPLOAD_MODE = 1;
	public static final int REVIEW_MODE = 2;		
	
	public static final int SCOPE_ALL = 1;
	public static final int SCOPE_SCHOOL = 2;
	public static final int SCOPE_PLATFORM = 3;
}
