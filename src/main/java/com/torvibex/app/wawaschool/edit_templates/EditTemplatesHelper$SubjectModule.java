/*
 * Subject search response body; the helper builds subject choices from its SubjectList field and
 * does not read the other fields.
 */
package com.torvibex.app.wawaschool.edit_templates;

import java.util.List;

public class EditTemplatesHelper$SubjectModule {
    public String MemberId;
    public int Role;
    public String SchoolId;
    public List<String> StuIds;
    public List<EditTemplatesHelper$SubjectInfo> SubjectList;
}
