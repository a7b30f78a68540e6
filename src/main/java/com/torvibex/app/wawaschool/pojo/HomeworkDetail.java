/*
 * Public-field record with int type and document type, school, class, member, sender and teacher
 * identifiers, title, content, picture and time strings, and a list of DocContentClass entries.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class HomeworkDetail {
    public int Type;
    public String SchoolId;
    public int DocType;
    public String StartTime;
    public String WeekScheduleId;
    public String UserId;
    public String ClassId;
    public String MemberId;
    public String Title;
    public String HeaderPic;
    public String TaskSenderId;
    public String Time;
    public String StudentMemberIdStr;
    public String Content;
    public String EndTime;
    public String TeacherName;
    public List<DocContentClass> DocContentList;
    public String Id;
}
