/*
 * Data submitted when creating a space, held in public fields with no accessors that callers write
 * directly. Ints that are never set default to 0 and strings to null.
 */
package com.torvibex.app.wawaschool.pojo.weike;

/**
 * 创建空间提交的数据模型
 */
public class CreateSpaceData {

    public String Author;
    public int CreateType;
    public String Description;
    public String IsCourse;
    public String Knowledge;
    public String MemberId;
    public String MicroID;
    public String OutlineId;
    public int ResourceType;
    public String Resourceurl;
    public String SchoolId;
    public String SectionId;
    public String Thumbnail;
    public String Title;
    public int Type;
    public String id;

}
