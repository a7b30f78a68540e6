package com.torvibex.app.wawaschool.course.data;

/**
 * Ids run consecutively from 50 (channel) to 58 (language).
 */
public interface WawatvConfigType {
	public int CHANNEL = 50; //栏目
	public int TYPE = 51; //分类
	public int PRESS = 52; //出版社
	public int VERSION = 53; //版本
	public int LEARNLEVEL = 54; //学习阶段
	public int GRADE = 55; //年级
	public int SUBJECT = 56; //学科
	public int PACKAGE = 57; //分册
	public int LANGUAGE = 58; //语言
}
