package com.torvibex.app.wawaschool.fragment;

/**
 * Types of the side menu's items, as RootActivity opens them.
 */
public class MenuType {
    public static final int MENU_PERSONAL_COURSES = 5;
    public static final int MENU_COURSE_MAKER = 6;
    public static final int MENU_LOCAL_RESOURCES = 7;
    public static final int MENU_LOCAL_COURSES = 8;
}
