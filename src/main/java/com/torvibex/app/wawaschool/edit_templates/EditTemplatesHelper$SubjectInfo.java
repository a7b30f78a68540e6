/*
 * One subject from the subject search response, with the teachers listed under it.
 */
package com.torvibex.app.wawaschool.edit_templates;

import java.util.List;

public class EditTemplatesHelper$SubjectInfo {
    public String Id;
    public String SubName;
    public List<EditTemplatesHelper$TeacherInfo> TeacherList;
}
