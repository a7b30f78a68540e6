/*
 * Public-field record with student, teacher, class, member and school identifiers and names, a
 * title, content, date, header picture, roles and a list of DocContentClass entries. Every scalar
 * field is a String, so no date or id is parsed here.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class KaoPingDetail {
    public String Date;
    public String FromID;
    public String Content;
    public String ClassId;
    public String StudentId;
    public String HeaderPic;
    public String StudentName;
    public String MemberId;
    public String Title;
    public String ClassMailName;
    public String TeacherName;
    public String Id;
    public String Roles;
    public String CommentsName;
    public String Received_Input;
    public String SchoolName;
    public String SchoolId;
    public List<DocContentClass> DocContentList;
}
