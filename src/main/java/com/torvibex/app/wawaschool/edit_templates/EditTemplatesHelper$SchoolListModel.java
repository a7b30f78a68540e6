/*
 * Class search response body; the helper turns its ClassList into class choices.
 */
package com.torvibex.app.wawaschool.edit_templates;

import java.util.List;

public class EditTemplatesHelper$SchoolListModel {
    public List<EditTemplatesHelper$ClassInfo> ClassList;
    public String MemberId;
    public String SchoolId;
}
