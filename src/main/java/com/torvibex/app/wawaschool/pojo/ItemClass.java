/*
 * Public-field record with an int type, content, date, header picture, member, teacher and parent
 * ids and names, and a list of DocContentClass entries.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class ItemClass {

    public int Type;
    public String Content;
    public String MemberName;
    public String Date;
    public String HeaderPic;
    public String Id;
    public String ParentName;
    public String MemberId;
    public String TeacherId;
    public String TeacherName;
    public String ParentId;
    public List<DocContentClass> DocContentList;
}
