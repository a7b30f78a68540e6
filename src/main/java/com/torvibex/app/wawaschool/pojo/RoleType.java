/*
 * Defines four int role codes, 0 to 3: teacher, student, parent, visitor.
 */
package com.torvibex.app.wawaschool.pojo;

public interface RoleType {

    public static final int ROLE_TYPE_TEACHER = 0;// 老师
    public static final int ROLE_TYPE_STUDENT = 1;// 学生
    public static final int ROLE_TYPE_PARENT = 2;// 家长
    public static final int ROLE_TYPE_VISITOR = 3;// 访客


}
