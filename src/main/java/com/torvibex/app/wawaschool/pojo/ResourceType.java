/*
 * Defines three int resource codes, 1 to 3: video, file and web.
 */
package com.torvibex.app.wawaschool.pojo;

public interface ResourceType {
    public static final int VIDEO = 0x00001;//视频
    public static final int CHW = 0x00002;//文件
    public static final int WEB = 0x00003;//网页
}
