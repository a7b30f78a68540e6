/*
 * Adds names, ids and pictures for a sender and a receiver, a time, a picture URL and school
 * details to Summary.
 */
package com.torvibex.app.wawaschool.pojo;

public class EnjoyMindClass extends Summary {
    public String FromPic;
    public String Time;
    public String PicUrl;
    public String FromName;
    public String ToName;
    public String FromID;
    public String ToId;
    public String ToPic;

    public String SchoolId;
    public String SchoolName;
    public String SchoolLogo;
}
