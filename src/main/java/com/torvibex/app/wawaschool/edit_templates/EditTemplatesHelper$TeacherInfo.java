/*
 * One teacher under a subject: an id plus the name shown as a choice.
 */
package com.torvibex.app.wawaschool.edit_templates;

public class EditTemplatesHelper$TeacherInfo {
    public String TeacherId;
    public String TeacherName;
}
