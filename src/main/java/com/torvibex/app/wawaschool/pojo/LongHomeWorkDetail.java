/*
 * Carries a long homework's details as public fields with no accessors or logic: sender, class,
 * start and end times as strings, and a list of document contents.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class LongHomeWorkDetail {

    public String Id;

    public String SchoolId;

    public String MemberId;

    public String TaskSenderId;

    public String SenderName;

    public String HeadPicUrl;

    public String Title;

    public String Content;

    public String StartTime;

    public String EndTime;

    public String ClassId;

    public String ClassName;

    public String CreateDate;

    public List<DocContentClass> DocContentList;
}
