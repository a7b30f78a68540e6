/*
 * One class from the class search response: its id, name, type code and students.
 */
package com.torvibex.app.wawaschool.edit_templates;

import java.util.List;

public class EditTemplatesHelper$ClassInfo {
    public String ClassName;
    public String Id;
    public List<EditTemplatesHelper$StudentInfo> StudentList;
    public int Type;
}
