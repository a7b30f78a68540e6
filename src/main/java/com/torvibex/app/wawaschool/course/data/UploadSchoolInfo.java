/*
 * Serializable holder of five public string fields for a school upload, each null until assigned.
 */
package com.torvibex.app.wawaschool.course.data;

import java.io.Serializable;

public class UploadSchoolInfo implements Serializable {
	public String ResDomain;
	public String SchoolId;
	public String SectionId;
	public String IsCourse;
	public String OutlineId;
}
