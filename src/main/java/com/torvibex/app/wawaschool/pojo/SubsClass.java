/*
 * Public fields describing one class entry; the values are set directly, with no accessors, checks
 * or defaults beyond Java's.
 */
package com.torvibex.app.wawaschool.pojo;

public class SubsClass {

    public int Type;
    public String ClassMailListId;//通讯录Id或班级Id
    public String HeadPicUrl;//班级头像
    public String SchoolId;
    public String GroupId;//群组Id
    public String ClassId;//班级Id
    public String ClassName;//班级名
    public boolean Isjoin;//是否已加入

}
