/*
 * Defines four distinct int resource codes, 0x10 to 0x13, compared with ==.
 */
package com.torvibex.app.wawaschool.pojo;

public interface ResType {
    public static final int RES_TYPE_NOTE = 0x00000011;//笔记
    public static final int RES_TYPE_ONEPAGE = 0x000012;//一页讲


    public static final int RES_TYPE_COURSE = 0x00000010;//备课
    public static final int RES_TYPE_COURSE_SPEAKER=0x0000013;

}
