/*
 * One student inside a class: an id plus the name shown as a choice.
 */
package com.torvibex.app.wawaschool.edit_templates;

public class EditTemplatesHelper$StudentInfo {
    public String Id;
    public String StuName;
}
