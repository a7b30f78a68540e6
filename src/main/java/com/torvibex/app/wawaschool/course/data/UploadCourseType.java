/*
 * Five int codes, 0 to 4, pick where a course upload goes.
 */
package com.torvibex.app.wawaschool.course.data;

public interface UploadCourseType {

    public int PERSONAL_SPACE = 0; //上传到个人空间
    public int SCHOOL_SPACE = 1; //上传到学校空间
    public int WAWATV = 2; //上传到娃娃tv
    public int OTHERS = 3; //上传到其它地方
    public int WEIKE_TOPIC = 4; //微课题
}
